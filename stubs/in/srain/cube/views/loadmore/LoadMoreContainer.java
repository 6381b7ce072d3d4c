// Stand-in for the load-more library's container type (in.srain.cube loadmore fork, not served in this
// form): what a LoadMoreHandler is handed when the end of the list asks for the next page.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {
}
