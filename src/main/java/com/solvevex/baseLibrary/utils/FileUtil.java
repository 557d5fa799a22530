/*
 * Static file helpers for folders, copying, deleting, reading streams into text, lines or bytes,
 * and unzipping. Each public method catches its own exceptions and reports failure as false, null
 * or 0. Stream-taking methods close the stream they are given. The two path fields and getFileUri
 * depend on init and Utils.init having run first.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作。方法不抛出受检异常，失败时返回 false / null / 0。
 */
public class FileUtil {
    // 应用缓存目录
    public static String s_CacheDirPath;
    // 外部存储根目录
    public static String s_ExternalStorageDirectory;

    /**
     * Must run before the two path fields are read; until then they are null.
     */
    public static void init(Context context) {
        s_CacheDirPath = context.getCacheDir().getPath();
        s_ExternalStorageDirectory = Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createFolder(String path) {
        File folder = new File(path);
        // If path already exists as a plain file, both checks fail and false is returned.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean createFile(String folder, String fileName) {
        try {
            // The result is ignored; if the folder could not be made, createNewFile throws and
            // false is returned.
            createFolder(folder);
            File file = new File(folder, fileName);
            return file.exists() || file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param deleteSelf true 删除 path 本身（文件或整个文件夹），false 只清空文件夹里的内容
     */
    public static boolean delete(String path, boolean deleteSelf) {
        if (path == null) return false;
        File file = new File(path);
        // A missing path counts as already deleted.
        if (!file.exists()) return true;
        boolean result = true;
        // listFiles returns null for a plain file, so only the file itself is handled.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The &= lets deletion go on after a failure while still reporting false; children
                // go first because a directory must be empty to delete.
                result &= delete(child.getPath(), true);
            }
        }
        if (deleteSelf) {
            result &= file.delete();
        }
        return result;
    }

    /**
     * 把输入流写入目标文件（覆盖），完成后关闭输入流
     */
    public static boolean copyFile(InputStream inputStream, String targetPath) {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null) {
            createFolder(parent.getPath());
        }
        // The caller's stream is closed here even when opening the target fails.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String dir, String fileName) {
        try {
            // A missing source makes FileInputStream throw, which returns false.
            return copyFile(new FileInputStream(srcPath), dir + File.separatorChar + fileName);
        } catch (Exception e) {
            return false;
        }
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file, the same as for an empty one.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * 文件后缀（不含点），没有后缀返回空字符串
     */
    public static String getFileTypeSuffix(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc".
        return index < 0 ? "" : name.substring(index + 1);
    }

    public static Uri getFileUri(String path, String authority) {
        // Utils.init must have run; getUriForFile throws when the path is outside the paths
        // configured for that authority.
        return FileProvider.getUriForFile(Utils.getContext(), authority, new File(path));
    }

    public static String getInputStreamToStr(InputStream inputStream) {
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once after all bytes are gathered, so a multi-byte UTF-8 character
            // split across two buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getInputStreamToList(InputStream inputStream) {
        List<String> lines = new ArrayList<>();
        // Closing the reader also closes the caller's stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            // Lines read before the failure are dropped; the caller gets null, not a partial list.
            return null;
        }
        return lines;
    }

    /**
     * 解压到目标文件夹；条目路径超出目标文件夹时失败
     */
    public static boolean unZip(File zipFile, String destFolder) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            // The trailing separator stops a sibling such as "/data/outside" from passing the
            // prefix test for "/data/out".
            String destPath = new File(destFolder).getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destFolder, entry.getName());
                // Canonical paths resolve "..", so an entry like "../x" ends the whole unzip with
                // false; files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(destPath)) return false;
                if (entry.isDirectory()) {
                    createFolder(file.getPath());
                    continue;
                }
                // Parents are created for every file because an archive may omit directory
                // entries.
                createFolder(file.getParent());
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // Each read returns -1 at the end of the current entry, not the whole archive.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] getFileByte(String path) {
        // A missing file returns null without opening a stream.
        if (!isFileExist(path)) return null;
        try {
            return getInputStreamToBytes(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] getInputStreamToBytes(InputStream inputStream) throws Exception {
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
