// Stand-in for the load-more library's handler under the fork's short name (in.srain.cube loadmore
// fork, not served): a is onLoadMore.
package in.srain.cube.views.loadmore;

public interface c {
    void a(a container);
}
