/*
 * Reads pack data from the app's assets. readAsset loads an asset into a bounded buffer and passes
 * the bytes through PackData.decode; loadPacks parses the pack list from that result into PackInfo
 * objects, and parsePositions turns a pack's file into Position objects. findPack and
 * loadPackPositions build on these, and loadSamplePositions hands the work to PositionPicker,
 * which calls back into loadPacks and loadPackPositions. Failures are handled in two ways: list
 * loading throws RuntimeException, while position parsing returns null.
 */
package thego.gtm.guessthemove;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackLoader {
    /**
     * Any failure, including a missing asset, surfaces as a RuntimeException.
     */
    static List loadPacks(AssetManager assets) {
        try {
            byte[] decoded = readAsset(assets, "packs-22000.json");
            String text = new String(decoded);
            JSONArray packs = new JSONArray(text);
            List list = new ArrayList<PackInfo>();
            for (int i = 0; i < packs.length(); i++) {
                JSONObject jpack = packs.getJSONObject(i);
                PackInfo pack = PackInfo.fromJson(jpack);
                list.add(pack);
            }
            return list;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static List loadPackPositions(AssetManager assets, PackInfo pack) {
        return parsePositions(assets, pack.filename);
    }

    /**
     * Reloads and parses the whole list on every call, and returns the first pack with that id, or
     * null.
     */
    public static PackInfo findPack(AssetManager assets, int id) {
        List<PackInfo> packs = PackLoader.loadPacks(assets);
        PackInfo pack = null;
        for (PackInfo tmp : packs) {
            if (tmp.id == id) {
                pack = tmp;
                break;
            }
        }
        return pack;
    }

    /**
     * Reads the asset into a 200000-byte buffer; an asset that fills the buffer is rejected. A
     * name without ".json" returns null, and callers then fail in new String.
     */
    static byte[] readAsset(AssetManager assets, String filename) {
        try {
            int bufferLength = 200000;
            // the stored asset name lacks the ".json" suffix
            InputStream instream = filename.endsWith(".json") ? assets.open(filename.substring(0, filename.length()-5)) : null;
            if (instream == null) return null;
            byte[] buffer = new byte[bufferLength];
            int length = 0;
            try {
                // A read may return less than the asset holds, so reading goes on until the end.
                int read;
                while (length < bufferLength
                        && (read = instream.read(buffer, length, bufferLength - length)) > 0) {
                    length += read;
                }
            } finally {
                // The finally block closes the stream even when a read throws.
                instream.close();
            }
            if (length == bufferLength) {
                throw new RuntimeException("exhausted");
            }
            byte[] trimmed = Arrays.copyOf(buffer, length);
            return PackData.decode(trimmed);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static List loadSamplePositions(AssetManager assets) {
        PositionPicker picker = new PositionPicker(assets);
        return picker.chosen;
    }

    /**
     * Each position gets transform(k) with a fresh k drawn uniformly from 0 to 7, per position and
     * per call.
     */
    static List parsePositions(AssetManager assets, String filename) {
        try {
            byte[] decoded = readAsset(assets, filename);
            String text = new String(decoded);
            JSONArray array = new JSONArray(text);
            List<Position> list = new ArrayList<Position>();
            for (int i = 0; i < array.length(); i++) {
                int k = (int)(8*Math.random());
                Position p = Position.fromJson(array.get(i)).transform(k);
                list.add(p);
            }
            return list;
        }
        catch (Exception e) {
            return null;
        }
    }
}
