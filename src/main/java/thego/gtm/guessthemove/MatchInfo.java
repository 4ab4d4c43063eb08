package thego.gtm.guessthemove;

import java.io.Serializable;

/*
    Store information on where the stored positions occurred, which belongs to a Match.
 */

public class MatchInfo implements Serializable {

    /**
     * All fields come from optString, so a missing entry gives an empty string, not null.
     */
    String blackPlayer;
    String whitePlayer;
    String date;
    String event;
    String blackRank;
    String whiteRank;
}
