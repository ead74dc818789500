/*
 * Backs a grid of picked photos, each of which starts compressing and uploading when added,
 * followed by an add tile while room remains. uploadStatus 1 means uploading, 2 means uploaded
 * with resource holding the url, and -1 means failed. The compress, upload and click helper
 * classes change these fields and call notifyDataSetChanged, and bindPhotoHolder maps each status
 * to the progress bar, retry button and image alpha. getUploadStatus and getUploadedUrls let the
 * host read the overall result.
 */
package com.zhihu.matisse.upload;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.Resource;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.util.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends RecyclerView.Adapter {

    private final String tag = "UploadPhotoAdapter";
    private final int typeImage = 1;
    private final int typeAdd = 2;
    /**
     * Caps getItemCount, so the add tile disappears once resources reaches maxCount.
     */
    int maxCount = 5;

    Activity activity;
    RxPermissions rxPermissions;
    /**
     * Shared with the click listeners and callbacks, which read entries and remove them by index.
     */
    List<Resource> resources = new ArrayList<>();
    public static final int REQUEST_CODE_CHOOSE = 99;

    public UploadPhotoAdapter(Activity activity) {
        this.rxPermissions = new RxPermissions(activity);
        this.activity = activity;
    }

    /**
     * Each path gets its own Resource and its own compress-and-upload thread before notifyDataSetChanged() is called.
     */
    public void addPhotos(List<Uri> mSelected, List<String> mPaths) {
        for (int i = 0; i < mPaths.size(); i++) {
            Resource resource = new Resource(mPaths.get(i));
            resources.add(resource);
            compressAndUpload(resource);
        }
        AppLog.info2(tag, "mList:" + JSON.toJSONString(resources));
        notifyDataSetChanged();
    }

    /**
     * 获取图片上传状态（没有图片为0；按顺序先遇到失败则为失败(-1)，先遇到正在上传则为正在上传(1)，都没有则为成功(2)）
     */
    public int getUploadStatus() {
        if (resources.size() < 1) {
            return 0;
        }
        // The scan runs in order, so e.g. statuses [2, 1, -1] give 1 because the uploading entry
        // comes before the failed one.
        for (int i = 0; i < resources.size(); i++) {
            int status = resources.get(i).uploadStatus;
            if (status == -1) {
                return -1;
            } else if (status == 1) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Failed and uploading entries are skipped, so the result can be shorter than resources.
     */
    public List<String> getUploadedUrls() {
        List<String> urls = new ArrayList<>();
        for (Resource resource : resources) {
            if (resource.uploadStatus == 2)
                urls.add(resource.resource);
        }
        return urls;
    }

    /**
     * Returns the local file paths of all resources in list order, for the preview screen.
     */
    final ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            paths.add(resources.get(i).path);
        }
        return paths;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the add tile, capped at maxCount; e.g. 3 photos give 4 items, and 5 or
        // more photos give 5 items with no add tile.
        int count = resources.size() + 1;
        if (count > maxCount)
            count = maxCount;
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        // The add tile sits right after the last photo; once resources reaches maxCount, no bound
        // position equals resources.size(), so every slot is a photo.
        if (position == resources.size() && position != maxCount) {
            return typeAdd;
        } else {
            return typeImage;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }


    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_upload_photo, parent, false);
        return new PhotoViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders here come from createPhotoHolder, which only makes PhotoViewHolder.
        bindPhotoHolder((PhotoViewHolder) holder, position);
    }


    public void bindPhotoHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == typeImage) {
            holder.deleteView.setVisibility(View.VISIBLE);
            final Resource resource = resources.get(position);
            ImageLoader.loadImageWithTransform(activity, resource.path, holder.photoView, 5);
            // Statuses other than 1, 2 and -1 change none of the progress, retry or alpha
            // settings.
            switch (resource.uploadStatus) {
                case 1:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.reuploadView.setVisibility(View.GONE);
                    holder.photoView.setAlpha(1f);
                    break;
                case 2:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.reuploadView.setVisibility(View.GONE);
                    holder.photoView.setAlpha(1f);
                    break;
                case -1:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.reuploadView.setVisibility(View.VISIBLE);
                    holder.photoView.setAlpha(0.5f);
                    break;
            }
            // Each listener captures the bound position; notifyDataSetChanged after any add or
            // delete rebinds every tile, which refreshes these indices.
            holder.photoView.setOnClickListener(new PreviewClickListener(this, position));
            holder.reuploadView.setOnClickListener(new ReuploadClickListener(this, resource));
            holder.deleteView.setOnClickListener(new DeleteClickListener(this, resource, position));
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.reuploadView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space the delete button takes.
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.photoView.setImageResource(R.drawable.selector_add_image);
            holder.photoView.setOnClickListener(new AddClickListener(this));
        }
    }

    void compressAndUpload(Resource resource) {
        // Each call starts a new thread; CompressCallback and UploadCallback reach this resource
        // and adapter through that thread object.
        new CompressThread(this, resource).start();
    }

    void deletePhoto(Resource resource) {
        // Only uploaded photos have a server url to delete; the caller still drops the others
        // locally.
        if (resource.uploadStatus != 2)
            return;
        RequestCallback callback = new DeleteCallback(this);
        AppLog.info2(tag, "delete urls:" + resource.resource);
        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("urls", resource.resource));
        URLData data = UrlConfigManager.findURL(CloudApplication.getContext(), "delete_photo");
        // If there is no delete_photo URL entry, nothing is sent.
        if (data != null) {
            HttpRequest request = new HttpRequest(data, parameters, callback);
            DefaultThreadPool.getInstance().execute(request);
        }
    }

}
