/*
 * Stand-in for the billing service's listener for the end of its setup.
 */
package thego.gtm.guessthemove.remoteapi;

public interface ResultListener {
    void onComplete(Response response);
}
