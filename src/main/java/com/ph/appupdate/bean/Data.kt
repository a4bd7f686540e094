/*
 * Holds one update record (version bounds, download links, hotfix and patch fields) and converts
 * it to an Android Parcel and back. writeToParcel writes the thirteen fields in declaration order,
 * and Creator.createFromParcel reads them back in that same order, so the two lists must always
 * change together. UpdateInfoBean and UpdateInfoBean2 call both sides directly when they nest a
 * Data inside their own parcels.
 */
package com.ph.appupdate.bean

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val title: String?,
    val content: String?,
    val lowestVersion: Int,
    val lastestVersion: Int,
    val downloadUrl: String?,
    val lowestVersionName: String?,
    val latestVersionName: String?,
    val hotfixVersion: String?,
    val hotfixContent: String?,
    val model: String?,
    val showHotfixDialog: Boolean = true,
    val tinkerDownloadUrl: String?,
    val tinkerPatchVersion: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel format. createFromParcel reads positionally, so adding,
     * removing or reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(title)
        writeString(content)
        writeInt(lowestVersion)
        writeInt(lastestVersion)
        writeString(downloadUrl)
        writeString(lowestVersionName)
        writeString(latestVersionName)
        writeString(hotfixVersion)
        writeString(hotfixContent)
        writeString(model)
        // The flag is written as an int, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        writeInt(if (showHotfixDialog) 1 else 0)
        writeString(tinkerDownloadUrl)
        writeString(tinkerPatchVersion)
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(source: Parcel): Data = source.run {
            // Arguments are named, but their order still matters because each readString or
            // readInt consumes the next value in the parcel.
            Data(
                title = readString(),
                content = readString(),
                lowestVersion = readInt(),
                lastestVersion = readInt(),
                downloadUrl = readString(),
                lowestVersionName = readString(),
                latestVersionName = readString(),
                hotfixVersion = readString(),
                hotfixContent = readString(),
                model = readString(),
                showHotfixDialog = readInt() != 0,
                tinkerDownloadUrl = readString(),
                tinkerPatchVersion = readString(),
            )
        }

        /**
         * newArray only allocates a sized array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
}
