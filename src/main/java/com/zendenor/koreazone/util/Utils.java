/*
 * Static helpers that share one Context set by init(): network status, a private json.txt cache,
 * loading and downloading files on external storage, and choosing a nation code and intro drawable
 * from Const.language. init() must run before the context-using helpers. getContext() throws
 * InitNotSetException when init() has not run, while the other helpers read mContext directly.
 * File and network errors are logged or printed and turned into an empty string or false rather
 * than thrown.
 */
package com.zendenor.koreazone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.zendenor.koreazone.R;
import com.zendenor.koreazone.constant.Const;
import com.zendenor.koreazone.exception.InitNotSetException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Common utilities
 * 
 */
public class Utils {
    
    /**
     * Read by every context-using helper below; each init() call replaces it.
     */
    private static Context mContext;
    
    public static synchronized void init(Context context) {
        mContext = context;
    }
    
    // return the context set via init()
    public static Context getContext() {
        if (mContext == null)
            throw new InitNotSetException();
        return mContext;
    }
    
    public static boolean hasInternetConnection() {
        try {
            // Mobile, Wi-Fi and WiMAX are checked separately and any one connected is enough; a
            // null NetworkInfo for a type counts as not connected.
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netGprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netWibro = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            
            if (((netGprs != null) && netGprs.isConnected()) || ((netWifi != null) && netWifi.isConnected())
                    || ((netWibro != null) && netWibro.isConnected())) {
                return true;
            } else {
                return false;
            }
            
        } catch (Exception e) {
            // Any failure, including an unset context, yields false instead of propagating.
            e.printStackTrace();
            return false;
        }
    }
    
    public static String readFromFile() {
        
        String ret = "";
        
        try {
            // Reads the app-private file that writeToFile fills.
            InputStream inputStream = mContext.openFileInput("json.txt");
            
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                
                // readLine drops line breaks, so lines are joined with no separator; lines "{" and
                // "}" become "{}".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("zest", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("zest", "Can not read file: " + e.toString());
        }
        
        // Stays empty when the file is missing or cannot be read.
        return ret;
    }
    
    public static Bitmap loadBitmap(String path) {
        // path is resolved against the external storage root, the same root downloadToSDCard saves
        // under; decodeFile returns null if the file cannot be decoded.
        File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
        File imgFile = new File(SDCardRoot, path);
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    }
    
    public static void writeToFile(String data) {
        
        try {
            // MODE_PRIVATE replaces the whole file on each call instead of appending.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(mContext.openFileOutput("json.txt",
               Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("zest", "File write failed: " + e.toString());
        }
    }
    
    public static boolean downloadToSDCard(String downloadURL, String fileName) {
        
        try {
            URL url = new URL(downloadURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            
            File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File file = new File(SDCardRoot, fileName);
            if (file.createNewFile()) {
                file.createNewFile();
            }
            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();
            
            urlConnection.getContentLength();
            // variable to store total downloaded bytes
            int downloadedSize = 0;
            // create a buffer...
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            
            // now, read through the input buffer and write the contents to the file
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
            }
            // close the streams and the connection when complete //
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();
            // Returns true only after the whole body has been copied; any exception, such as a
            // malformed URL or failed storage access, leads to the false below.
            return true;
            
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static String getNationCode() {
        // "cn" is the default, so any language value other than 2, 4 and 5, including 1, gives
        // "cn"; language 4, for example, gives "en".
        String code = "cn";
        if (Const.language == 1) {
            code = "cn";
        }
        else if (Const.language == 2) {
            code = "tw";
        }
        else if (Const.language == 5) {
            code = "jp";
        }
        else if (Const.language == 4) {
            code = "en";
        }
        return code;
    }
    
    public static int getIntroDrawableId() {
        // The _st drawable is the default for any language value other than 2, 4 and 5, matching
        // the fallback in getNationCode.
        int id = R.drawable.android_intro_title_st;
        if (Const.language == 2) {
            id = R.drawable.android_intro_title_tt;
        }
        else if (Const.language == 4) {
            id = R.drawable.android_intro_title_en;
        }
        else if (Const.language == 5) {
            id = R.drawable.android_intro_title_jp;
        }
        return id;
    }
    
}
