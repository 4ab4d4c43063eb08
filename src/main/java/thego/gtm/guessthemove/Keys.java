/*
 * Builds one static string, publicKey, by joining literal pieces, some of them passed through
 * TextTools, which returns each piece unchanged.
 */
package thego.gtm.guessthemove;

class Keys {
    static TextTools helper = new TextTools();

    /**
     * Runs once when Keys is first initialised, and depends on helper, which the textual order of
     * the static fields sets up first.
     */
    public static String publicKey = helper.stringToText("M") +
            helper.stringToText("I") + helper.stringToText("I") + "BIjANBgkqhki" + helper.stringToText("G") + helper.indexToText(9) +
            "w0BAQEFAAOCAQ" + helper.indexToText(8) + "AMIIBCgKCAQEAg1dX2" + helper.stringToText("EfRuBCOjTVyhtFNjmwR3k30DR8aInpohmTmGlFGprNvg7+0pDlu6bo1tiz/") + "4" +
            helper.stringToText("ZqY2SMWEJTsmXxMOCuGjbCuyh+3FxWvLzVgqQTDC4gslpOMlTnvNLJwx/zZvpHdE+syYYeU") + helper.indexToText(4) +
            helper.stringToText("cpoyys1AzuCRtH6/W4/c+VPhsvIJKZGyD9wveCYwQzutz1Az+imA02BxmV4HIzUGVoyKc532hfylAamJ7mfRpfVDqW4h") + "94" +
            helper.stringToText("IFK8JvHkxOY6xeWL0a+OVYSlpveaYCZeEniMhD/AH5d6OT8obnN/zM") + "80" + helper.stringToText("+iZNZoTm3Uo/TKVWElNqAifuMKvCOjaqF7p5YvP4eKSyQ8QkzxAppIwIDAQAB");
}
