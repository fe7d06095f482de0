package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义ImageRequestManager
 *
 * The app's Glide request manager (Glide's generated GlideRequests): every request builder it
 * makes is a TypedRequestBuilder, and the options it keeps are ImageOptions.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
        Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options reaching the superclass are always ImageOptions. Other types go through a new
        // ImageOptions first.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((RequestOptions) new ImageOptions().apply(requestOptions));
        }
    }
}
