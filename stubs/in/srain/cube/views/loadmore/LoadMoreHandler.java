// Stand-in for the load-more library's handler (in.srain.cube loadmore fork, not served in this form).
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);
}
