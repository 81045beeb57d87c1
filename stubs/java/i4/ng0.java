/* Stand-in for a minified internal of the ad SDK, known only by this name: a plain placeholder. */
package i4;

public class ng0 {
    public final int value;

    public ng0(int value) {
        this.value = value;
    }
}
