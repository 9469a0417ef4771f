/*
 * Size unit labels in ascending order, index 0 bytes through index 4 terabytes.
 */
package chat.filesize;

public final class FileSizeUnits {

    public static final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
}
