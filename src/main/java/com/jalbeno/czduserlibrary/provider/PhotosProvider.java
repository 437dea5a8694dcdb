/*
 * Declares its own FileProvider type that inherits all behaviour unchanged.
 */
package com.jalbeno.czduserlibrary.provider;

import android.support.v4.content.FileProvider;

public class PhotosProvider extends FileProvider {
}
