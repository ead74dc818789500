/*
 * Holds one grid tile's views. UploadPhotoAdapter creates every holder through createPhotoHolder
 * and rebinds the same holder as either a photo tile or the add tile.
 */
package com.zhihu.matisse.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * Looks up the item_upload_photo views once per holder, so bindPhotoHolder only sets the image,
 * visibility, alpha and listeners.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {

    final UploadPhotoAdapter adapter;
    /**
     * photoView shows either the photo or the add image. On the add tile, deleteView is hidden but
     * keeps its space.
     */
    ImageView photoView, deleteView;
    /**
     * reuploadView is shown only at status -1.
     */
    TextView reuploadView;
    /**
     * progressBar is shown only at status 1.
     */
    ProgressBar progressBar;

    public PhotoViewHolder(UploadPhotoAdapter uploadPhotoAdapter, View itemView) {
        super(itemView);
        adapter = uploadPhotoAdapter;
        photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
        deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        reuploadView = (TextView) itemView.findViewById(R.id.tv_reupload);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
    }

}
