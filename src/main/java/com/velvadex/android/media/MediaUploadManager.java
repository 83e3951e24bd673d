/*
 * Uploads user media. A profile photo is sent by PUT, and workout or activity-story attachments by
 * multipart POST, with images going to the image endpoint and videos to the video endpoint along
 * with Filemobile session credentials. Each upload copies the content Uri into a uniquely named
 * file in the cache directory, lets the optimizer process images into that file, sends it, and
 * deletes it in a finally block. Requests get their headers from RequestHeadersConfig and run
 * synchronously on the injected OkHttpClient, blocking the caller until the server answers. Bodies
 * are wrapped so that each chunk written out posts a cumulative UploadProgressEvent on the
 * EventBus.
 */
package com.velvadex.android.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.media.event.UploadProgressEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.AttachmentDest;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.authentication.FilemobileCredential;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.workout.Workout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

@Singleton
public class MediaUploadManager{

    private static final String ATTACHMENTS = "attachments";
    
    @ForApplication @Inject Context context;
    
    @Inject EventBus eventBus;
    @Inject ImageOptimizer imageOptimizer;
    @Inject OkHttpClient okHttpClient;
    @Inject UserManager userManager;
    @Inject CustomUrlBuilder urlBuilder;
    @Inject RequestHeadersConfig requestHeadersConfig;
    @Inject FilemobileCredentialManager filemobileCredentialManager;
    
    /**
     * The URL is built before any file work, so a failure there leaves no cache file behind.
     */
    public void uploadProfileImage(Uri image, UserProfilePhoto userProfilePhoto) throws UaException, IOException {
        URL url = urlBuilder.buildGetUserProfilePhotoUrl(userProfilePhoto.getRef());

        File cacheFile = createCacheCopy(image);
        try {
            boolean result = imageOptimizer.process(image, cacheFile);
            // On optimizer failure the method returns normally without sending anything, and the
            // finally block still deletes the copy.
            if(!result) return;
            
            // The optimizer writes JPEG, whatever the source's type.
            RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("image/jpeg"), cacheFile);

            putRequestBody(url, requestBody);
        } finally {
            // Runs on every exit path, including the early return and network errors, so cache
            // copies do not pile up.
            if(cacheFile != null) cacheFile.delete();
        }
    }
    
    public void uploadWorkoutMedia(Uri image, Workout createdWorkout) throws UaException, IOException {
        uploadImage(image, new AttachmentDest(createdWorkout.getRef().getHref(), ATTACHMENTS, 0));
    }
    
    public void uploadActivityStoryMedia(ActivityStoryBuilder builder, ActivityStory createdStory) throws UaException, IOException {
        // Starts at -1 because each use pre-increments. With two images and one video, the images
        // get indices 0 and 1 and the video gets 2, so videos continue the same sequence after all
        // images.
        int index = -1;
        // Uploads run one after another, and an exception from any of them ends the method, so
        // media after it are not sent.
        for(Uri image : builder.getImages()) {
            uploadImage(image, new AttachmentDest(createdStory.getRef().getHref(), ATTACHMENTS, ++index));
        }
        for(Uri video : builder.getVideos()) {
            // Only video destinations carry the current user's id, which uploadVideo sends as a
            // metadata field.
            uploadVideo(video, new AttachmentDest(createdStory.getRef().getHref(), ATTACHMENTS, ++index, userManager.getCurrentUserRef().getId()));
        }
    }

    /**
     * Posts a two-part form: a data part with the destination's toString as JSON, and an image
     * part with the processed file, named after the source's last path segment.
     */
    private void uploadImage(Uri image, AttachmentDest destination) throws UaException, IOException {
        URL url = urlBuilder.buildPostImageUrl();

        File cacheFile = createCacheCopy(image);
        try {
            boolean result = imageOptimizer.process(image, cacheFile);
            if(!result) return;
            
            RequestBody jsonRequestPart = okhttp3.RequestBody.create(
                    MediaType.parse("application/json; charset=UTF-8"),
                    destination.toString().getBytes("UTF-8"));
            
            // The optimizer writes JPEG, whatever the source's type.
            RequestBody fileRequestPart = RequestBody.create(MediaType.parse("image/jpeg"), cacheFile);
            
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(MultipartBody.Part.createFormData("data", "page_json.json", jsonRequestPart))
                    .addPart(MultipartBody.Part.createFormData("image", image.getLastPathSegment(), fileRequestPart))
                    .build();
            
            postRequestBody(url, requestBody);
        } finally {
            if(cacheFile != null) cacheFile.delete();
        }
    }

    /**
     * Videos skip the optimizer and are sent exactly as copied, alongside the Filemobile token,
     * vhost and uid and the destination's user id, href, index and rel as meta[user] fields.
     */
    private void uploadVideo(Uri video, AttachmentDest destination) throws UaException, IOException {
        URL url = urlBuilder.buildPostVideoUrl();
        
        File cacheFile = createCacheCopy(video);
        try {
            // The credentials are fetched inside the try, so the cache copy is still deleted if
            // fetching them fails.
            FilemobileCredential credentials = filemobileCredentialManager.getFilemobileTokenCredentials();
        
            // When getMediaType finds no type it returns null, and the file part is then sent
            // without a content type.
            RequestBody videoRequestPart = RequestBody.create(getMediaType(video), cacheFile);
            
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(MultipartBody.Part.createFormData("sessiontoken", credentials.getToken()))
                    .addPart(MultipartBody.Part.createFormData("vhost", credentials.getVhost()))
                    .addPart(MultipartBody.Part.createFormData("uid", credentials.getUid()))
                    .addPart(MultipartBody.Part.createFormData("meta[user][user_id]", destination.getUserId()))
                    .addPart(MultipartBody.Part.createFormData("meta[user][href]", destination.getHref()))
                    .addPart(MultipartBody.Part.createFormData("meta[user][index]", String.valueOf(destination.getIndex())))
                    .addPart(MultipartBody.Part.createFormData("meta[user][rel]", destination.getRel()))
                    .addPart(MultipartBody.Part.createFormData("file", video.getLastPathSegment(), videoRequestPart))
                    .build();
            
            postRequestBody(url, requestBody);
        } finally {
            if(cacheFile != null) cacheFile.delete();
        }
    }

    private void putRequestBody(URL url, RequestBody body) throws UaException, IOException {
        Request.Builder requestBuilder = createRequest(url).put(new UploadProgressRequestBody(body));
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        try {
            Precondition.isResponseSuccess(response);
        } finally {
            // Closes the response even when the success check throws, which releases the
            // connection.
            Util.closeQuietly(response);
        }
    }
    
    private void postRequestBody(URL url, RequestBody body) throws UaException, IOException {
        Request.Builder requestBuilder = createRequest(url).post(new UploadProgressRequestBody(body));
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        try {
            Precondition.isResponseSuccess(response);
        } finally {
            Util.closeQuietly(response);
        }
    }

    /**
     * Each upload builds its request from the URL alone and gets its headers from
     * RequestHeadersConfig for user authentication.
     */
    private Request.Builder createRequest(URL url) throws UaException {
        return requestHeadersConfig.configure(new Request.Builder()
                .url(url), AuthenticationType.USER, null);
    }
    
    /**
     * Returns a new file named by a random UUID in the cache directory, holding the Uri's bytes;
     * the caller owns it and must delete it.
     */
    private File createCacheCopy(Uri uri) throws IOException {
        File answer = new File(context.getCacheDir(), UUID.randomUUID().toString());
        answer.createNewFile();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
            os = new BufferedOutputStream(new FileOutputStream(answer));
       
            byte[] buf = new byte[1024];
            int len;
            // Reads 1024-byte chunks until read returns -1. Closing the BufferedOutputStream in
            // finally flushes its last partial chunk.
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
        } finally {
            Util.closeQuietly(is);
            Util.closeQuietly(os);
        }
        
        return answer;
    }
    
    /**
     * Tries three sources in turn, each only if the previous gave null: the ContentResolver's
     * type, the type mapped from the path's extension, and finally the type BitmapFactory reads
     * from the file header.
     */
    private MediaType getMediaType(Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if(type == null) {
            // fall back to the file extension
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
            if(extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);              
            }
        }
        
        if(type == null) {
            // last ditch effort: let BitmapFactory sniff the image type
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes only the header, so no pixel memory is allocated, yet outMimeType is still
            // filled in.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), opt);
            type = opt.outMimeType;
        }
        
        return type != null ? MediaType.parse(type) : null;
    }

    /**
     * Keeps the wrapped body's type and length, so the request headers are unchanged, and routes
     * its bytes through a CountingSink to report progress.
     */
    private class UploadProgressRequestBody extends RequestBody {
        
        CountingSink countingSink;
        final RequestBody delegate;
    
        private UploadProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }
    
        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }
    
        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }
    
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each writeTo call makes a new CountingSink, and with it a new upload id and a count
            // starting at zero, so a body written twice reports two separate progress streams.
            countingSink = new CountingSink(sink);
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            delegate.writeTo(bufferedSink);
            // Flushes the intermediate buffer so all bytes pass through the counting sink before
            // writeTo returns.
            bufferedSink.flush();
        }
    }
    
    private class CountingSink extends ForwardingSink {
      
        long bytesWritten = 0;
        final String uuid;
    
        private CountingSink(Sink delegate) {
            super(delegate);
            uuid = UUID.randomUUID().toString();
        }
    
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            
            // Counts only after the delegate write succeeds, so totals are cumulative: chunks of
            // 8192 and 4000 bytes post 8192 and then 12192.
            bytesWritten += byteCount;
            eventBus.postAsync(new UploadProgressEvent(uuid, bytesWritten));
        }
    }
}
