/* Stand-in for the framework's marker of visual documents that may be zoomed. */
package so.kernel.client;

public interface Zoomable {
}
