// Stand-in for the Aliyun OSS Android SDK's OSSClient (not served): no network; an upload keeps the file
// in the app's files folder under oss/<bucket>/<objectKey> and returns that file's address.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient {
    private final File root;

    public OSSClient(Context context, String endpoint) {
        root = new File(context.getFilesDir(), "oss");
    }

    public String putObject(String bucketName, String objectKey, String uploadFilePath) throws IOException {
        File target = new File(new File(root, bucketName), objectKey);
        target.getParentFile().mkdirs();
        Files.copy(new File(uploadFilePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.toURI().toString();
    }
}
