/*
 * Derives a file extension and MIME type from a path or URI, copies a content URI's bytes into a
 * local file, and closes streams while swallowing errors. getUriMime passes getUriExtension's
 * result to getUriMimeByExtension. File-scheme URIs take their extension from the path, and other
 * URIs take it from the content resolver's reported type.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
    public static final String LOCAL_FILE_PREFIX = "file://";
    
    public static String getFileExtensionName(String filename, String defaultExtensionName)
    {
        String extension = "";
        
        if (TextUtils.isEmpty(filename))
        {
            return defaultExtensionName;
        }
        
        // Cutting at the last slash first stops dots in directory names from being read as an
        // extension: "/dir.v2/file" becomes "/file", which has no dot, so the default is returned,
        // while "/a/b.tar.gz" gives "gz".
        int index = filename.lastIndexOf("/");
        if (index >= 0)
        {
            filename = filename.substring(index);
        }

        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex < 0)
            return defaultExtensionName;

        // A trailing dot yields an empty extension, not the default.
        extension = filename.substring(dotIndex + 1);
        
        return extension;
    }
    
    public static String getFileExtensionName(String filename)
    {
        return getFileExtensionName(filename, "");
    }
    
    public static String getUriMime(String uri)
    {
        String ext = getUriExtension(AppFactory.instance().getApplicationContext(), Uri.parse(uri));
        String mime = "image/*";
        
        if (ext != null)
        {
            mime = getUriMimeByExtension(ext);
        }
        return mime;
    }
    
    public static String getUriMimeByExtension(String ext)
    {
        MimeTypeMap mInds = MimeTypeMap.getSingleton();
        
        String mime = mInds.getMimeTypeFromExtension(ext);
        // An extension the platform map does not know yields an empty string rather than null.
        if (TextUtils.isEmpty(mime))
        {
            mime = "";
        }
        return mime;
    }
    
    public static String getUriExtension(Context pContext, Uri pUri)
    {
        String ext = "";
        if (pUri.getScheme() != null && pUri.getScheme().equals("file"))
        {
            ext = getFileExtensionName(pUri.getPath());
            return ext;
        }
        
        // For non-file URIs the resolver's MIME type is cut after its slash, so "image/jpeg" gives
        // "jpeg"; the result is a MIME subtype, which is not always the usual file extension.
        ext = pContext.getContentResolver().getType(pUri);
        if (TextUtils.isEmpty(ext))
        {
            ext = "";
        }
        else
        {
            int index = ext.indexOf("/");
            if (index > -1)
            {
                ext = ext.substring(index + 1);
            }
        }
        return ext;
    }
    
    public static File createFileFromInputStream(Context pContext, String pUri, String pTargetFile)
    {
        InputStream pInputStream = null;
        OutputStream outputStream = null;
        try
        {
            pInputStream = pContext.getContentResolver().openInputStream(Uri.parse(pUri));
            
            File file = new File(pTargetFile);
            file.setWritable(true, false);
            
            outputStream = new FileOutputStream(file);
            
            byte buffer[] = new byte[1024];
            int count = 0;
            
            // Copies in 1 KB chunks until read reports end of stream.
            while ((count = pInputStream.read(buffer)) > 0)
            {
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
            pInputStream.close();
            
            return file;
            
        }
        catch (Exception e)
        {
            System.out.println("error in creating a file");
            e.printStackTrace();
        }
        finally
        {
            // The finally block closes both streams again when the copy throws; any failure
            // returns null.
            closeQuietly(outputStream);
            closeQuietly(pInputStream);
        }
        
        return null;
    }
    
    /**
     * Null is ignored and close errors are only printed.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
