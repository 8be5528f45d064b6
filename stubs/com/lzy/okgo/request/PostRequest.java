// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: a POST whose body is the upJson text,
// or, when only params are given, a form (multipart as soon as a file is among them).
package com.lzy.okgo.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private String json;
    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, String value) {
        params.add(new String[]{key, value});
        return this;
    }

    public PostRequest params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest params(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public PostRequest addFileParams(String key, List<File> fileList) {
        for (File file : fileList) {
            params(key, file);
        }
        return this;
    }

    @Override protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) form.add(p[0], p[1] == null ? "" : p[1]);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
        for (Object[] f : files) {
            File file = (File) f[1];
            // Each file part is typed application/octet-stream whatever its name, while OkGo
            // guesses the type from the file name, so a photo.jpg there goes as image/jpeg.
            multipart.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }
}
