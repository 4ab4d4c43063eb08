/*
 * Both methods return their argument as text unchanged: they add a prefix and cut it off again, so
 * indexToText(9) gives "9".
 */
package thego.gtm.guessthemove;

class TextTools {

    public String indexToText(int n) {
        return ("pos:" + n).substring(4);
    }

    public String stringToText(String t) {
        return ("testing:" + t).substring(8);
    }
}
