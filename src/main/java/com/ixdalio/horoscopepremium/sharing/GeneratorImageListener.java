/*
 * Callbacks from GeneratorImageShare: success brings the network, generation ID, bitmap and JPEG
 * file; failure brings only the ID.
 */
package com.ixdalio.horoscopepremium.sharing;

import android.graphics.Bitmap;

import java.io.File;

public interface GeneratorImageListener {

    void onImageGenerated(GeneratorImageShare.SocialNetwork socialNetwork, String generationID, Bitmap bitmap, File filePath);

    void onGenerationFailed(String generationID);

}
