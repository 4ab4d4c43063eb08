/*
 * Stand-in for the billing service's listener for the end of a purchase flow.
 */
package thego.gtm.guessthemove.remoteapi;

public interface ResponseListener {
    void onResponse(Response response, Reply reply);
}
