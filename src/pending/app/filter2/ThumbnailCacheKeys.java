/*
 * Abstract v7.n_2 base holding two static v7.k_2 keys, named thumbnail_memory and thumbnail_disk,
 * both built with byte -1; the disk key also takes an InstallerKeyDigest.
 */
package app.filter2;

import app.firebase.InstallerKeyDigest;

public abstract class ThumbnailCacheKeys implements v7.n_2 {
    public static final v7.k_2 MEMORY_THUMBNAIL_KEY = v7.k_2.a((byte) -1, "thumbnail_memory");
    public static final v7.k_2 DISK_THUMBNAIL_KEY = new v7.k_2("thumbnail_disk", Byte.valueOf((byte) -1), new InstallerKeyDigest());
}
