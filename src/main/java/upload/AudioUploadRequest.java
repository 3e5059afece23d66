package upload;

import java.io.File;
import java.util.HashMap;

import config.ApiConfig;
import http.HttpClient;
import http.JsonResponseHandler;
import net.CommonParams;

/**
 * Upload of one trip-recording segment: the audio file as the multipart part "file", with the
 * order number, the file size and the segment type (priority) beside the common parameters.
 */
public class AudioUploadRequest {

    private File file;
    private String orderNo;
    private long fileSize;
    private int type;

    public void setFile(File file) {
        this.file = file;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void execute(JsonResponseHandler handler) {
        HashMap<String, String> params = CommonParams.commonParams(true);
        // A null order number goes out as an empty value.
        params.put("order_no", orderNo == null ? "" : orderNo);
        // A size or type never set goes out as 0, the field default.
        params.put("file_size", String.valueOf(fileSize));
        params.put("type", String.valueOf(type));
        HttpClient.getInstance().upload(ApiConfig.path(23), params, "file", file, handler);
    }
}
