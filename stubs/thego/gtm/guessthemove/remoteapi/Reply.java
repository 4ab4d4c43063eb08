/*
 * Stand-in for the billing service's purchase record, which a purchase flow hands to its listener.
 */
package thego.gtm.guessthemove.remoteapi;

public class Reply {
}
