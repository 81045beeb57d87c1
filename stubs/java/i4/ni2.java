/* Stand-in for a minified internal of the ad SDK, known only by this name: a plain placeholder. */
package i4;

public interface ni2 {
    int g_4(Object info);
}
