/*
 * Loads the bundled "countries.txt" asset on a background thread into one static map. Each country
 * is stored under both its code and its short name, so either lookup method finds it. Lookups made
 * before read has been called, or before its thread finishes, return null.
 */
package im.wink.app.messenger.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.telegram.ui.CountrySelectActivity;

public class CountryUtils {
    // Synchronized: the loader thread writes while the main thread may already look up.
    private static Map<String, CountrySelectActivity.Country> map = Collections.synchronizedMap(new HashMap<>());
    /**
     * Returns at once; the map fills later. Calling it again re-reads the file and re-puts the
     * same entries.
     */
    public static void read(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each line is expected as code;shortname;name separated by semicolons;
                    // missing trailing fields leave the matching Country fields unset.
                    InputStream is = context.getResources().getAssets().open("countries.txt");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        String[] temp = line.split(";");
                        CountrySelectActivity.Country c = new CountrySelectActivity.Country();
                        if(temp != null && temp.length > 0){
                            c.code = temp[0];
                            if(temp.length > 1){
                                c.shortname = temp[1];
                            }
                            if(temp.length > 2){
                                c.name = temp[2];
                            }
                            // Codes and short names share one key space, so a later line whose
                            // code or short name equals an earlier key replaces that entry. A line
                            // with only a code also puts the entry under a null shortname key.
                            map.put(c.shortname , c);
                            map.put(c.code , c);
                        }
                    }
                    reader.close();
                    is.close();

                }catch (Exception e){

                }
            }
        }).start();
    }

    /**
     * 根据区域code获得区域bean
     * */
    public static CountrySelectActivity.Country getCountryByCode(String code){
        // Returns null for an unknown code or while loading is still in progress.
        return map.get(code);
    }
    /**
     * 根据shortname获得区域bean
     * */
    public static CountrySelectActivity.Country getCountryByShortName(String shortname){
        return map.get(shortname);
    }
}
