/*
 * Holds one pack entry read from JSON and turns it into display text. packName derives a label
 * from the numeric id, and describe builds a one-line summary from the kind, source, count, price
 * and presentation. In the code shown, fromJson is the only place these fields are filled.
 */
package thego.gtm.guessthemove;

import org.json.JSONException;
import org.json.JSONObject;

class PackInfo {

    int id;
    String source;
    String kind;
    String filename;
    int num;
    String price;
    String presentation;
    Integer chunkSize;

    /**
     * The thousands above 21000 give the letter, and the last three digits plus one give the
     * number: id 22005 gives 'B' and 6, so "Pack B6".
     */
    public static String packName(int id) {
        char letter = (char)('A' + (id - 21000) / 1000);
        int serial = id%1000 + 1;
        return String.format("Pack %c%d", letter, serial);
    }

    /**
     * Every field except chunksize is required, and a missing one throws JSONException; a missing
     * chunksize becomes 0.
     */
    public static PackInfo fromJson(JSONObject json) throws JSONException {
        PackInfo pack = new PackInfo();
        pack.id = json.getInt("id");
        pack.source = json.getString("source");
        pack.kind = json.getString("kind");
        pack.filename = json.getString("filename");
        pack.num = json.getInt("num");
        pack.price = json.getString("price");
        pack.presentation = json.getString("presentation");
        pack.chunkSize = json.optInt("chunksize", 0);
        return pack;
    }

    public String describe() {
        String name = this.name();
        String answer;
        // "mix" adds no kind word, "yose" is followed by "(endgame)", and any other kind by a
        // space.
        String kind = this.kind.equals("mix") ? "" : this.kind.equals("yose") ? this.kind + " (endgame) " : this.kind + " ";
        String price = "free".equals(this.price) ? ". Free." : "";
        if (this.presentation.equals("daily")) {
            // Daily packs need a nonzero chunkSize, since 0 throws ArithmeticException; num 365
            // with chunkSize 5 runs for 73 days.
            int days = this.num / this.chunkSize;
            answer = String.format("%s: %d daily %spositions from %s matches, runs for %d days%s",
                    name, this.chunkSize, kind, this.source, days, price);
        }
        else {
            answer = String.format("%s: %d %spositions from %s matches%s", name, this.num, kind, this.source, price);
        }
        return answer;
    }

    public String name() {
        return packName(this.id);
    }

    public String idString() {
        return String.format("%d", this.id);
    }
}
