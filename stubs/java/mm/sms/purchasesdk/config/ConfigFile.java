package mm.sms.purchasesdk.config;

import java.io.InputStream;
import java.util.Scanner;

import mm.sms.purchasesdk.util.Global;

/**
 * Stand-in for the MM SDK's reader of assets/mmiap.xml; null when the asset is absent.
 */
public class ConfigFile {
    public static String read() {
        try {
            InputStream is = Global.getContext().getAssets().open("mmiap.xml");
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            is.close();
            return text;
        } catch (Exception e) {
            return null;
        }
    }
}
