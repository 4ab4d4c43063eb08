/*
 * Stand-in for the billing service's inventory of purchases. Nothing is bought through the
 * stand-in, so it holds no purchase.
 */
package thego.gtm.guessthemove.billing;

public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }
}
