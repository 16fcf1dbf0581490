// Part of the local backend stand-in: bill recognition, reading the QR code on a bill photo.
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Bill recognition of the local backend (a stand-in for the company's recognition service): it
 * reads the QR code printed on a bill photo with ZXing. An e-invoice code
 * ("01,&lt;type&gt;,&lt;code&gt;,&lt;number&gt;,&lt;amount&gt;,&lt;date&gt;,…") gives the amount; a JSON
 * code, as on toll receipts, may give typeCode, money, speedEntrance and speedExit. A photo with
 * nothing readable answers identify=false.
 */
final class BillReader {

    private BillReader() {
    }

    static JsonObject read(byte[] photo, List<String> typeCodes) {
        JsonObject paper = new JsonObject();
        paper.addProperty("identify", false);
        String text = decode(photo);
        if (text == null) {
            return paper;
        }
        text = text.trim();
        try {
            if (text.startsWith("{")) {
                JsonObject code = new JsonParser().parse(text).getAsJsonObject();
                JsonElement type = code.get("typeCode");
                if (type != null && typeCodes.contains(type.getAsString())) {
                    paper.add("typeCode", type);
                }
                for (String key : new String[]{"speedEntrance", "speedExit"}) {
                    if (code.has(key)) {
                        paper.add(key, code.get(key));
                    }
                }
                paper.addProperty("money", code.get("money").getAsDouble());
            } else {
                String[] fields = text.split(",");
                if (fields.length < 6 || !fields[0].equals("01")) {
                    return paper;
                }
                paper.addProperty("money", Double.parseDouble(fields[4]));
            }
        } catch (RuntimeException e) {
            JsonObject unread = new JsonObject();
            unread.addProperty("identify", false);
            return unread;
        }
        paper.addProperty("identify", true);
        return paper;
    }

    /**
     * The text of the first code found in the picture, or null.
     */
    private static String decode(byte[] photo) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
