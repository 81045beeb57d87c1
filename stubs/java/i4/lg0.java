/* Stand-in for a minified internal of the ad SDK, known only by this name: a plain placeholder. */
package i4;

public class lg0 {
    public final int value;

    public lg0(int value) {
        this.value = value;
    }
}
