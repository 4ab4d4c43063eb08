/*
 * Stand-in for the billing service's result: whether a billing call succeeded.
 */
package thego.gtm.guessthemove.remoteapi;

public class Response {

    private final boolean success;

    public Response(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
