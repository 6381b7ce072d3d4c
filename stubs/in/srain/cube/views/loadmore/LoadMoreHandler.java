// Stand-in for the load-more library's handler (in.srain.cube loadmore fork, not served in this form).
package in.srain.cube.views.loadmore;

public abstract class LoadMoreHandler implements c {

    public abstract void onLoadMore(LoadMoreContainer container);

    @Override
    public final void a(a container) {
        onLoadMore(container);
    }
}
