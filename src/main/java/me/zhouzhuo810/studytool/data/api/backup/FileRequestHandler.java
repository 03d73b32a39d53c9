/*
 * Serves GET /StudyTool/v1/files/{fileName}, the second step of the backup flow, which fetches the
 * archive named in the export JSON. It takes the fileName path variable, rejects a missing or
 * empty value, and hands it to BackupExporter.getFileBody. The resulting file body goes back
 * wrapped in an ObjectView.
 */
package me.zhouzhuo810.studytool.data.api.backup;

import android.content.Context;

import com.yanzhenjie.andserver.error.ParamValidateException;
import com.yanzhenjie.andserver.error.PathMissingException;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.util.StringUtils;

import java.util.Map;

public final class FileRequestHandler extends MappingHandler {
    private Object mHost;
    public FileRequestHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }
        // getPathVariable extracts the values named in this mapping's path rule; here the only one
        // is fileName.
        Map<String, String> pathVariables = getPathVariable(path);
        String urlParam0;
        // An absent or empty value raises PathMissingException before the exporter is reached.
        if (StringUtils.isEmpty(urlParam0 = pathVariables.get("fileName"))) {
            throw new PathMissingException("fileName");
        }
        java.lang.String fileName;
        try {
            // The value is already a String, so this conversion is direct; any Throwable from it
            // would be reported as a ParamValidateException.
            fileName = String.valueOf(urlParam0);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }

        ResponseBody object;
        try {
            // getFileBody throws IllegalArgumentException for names that resolve outside the
            // backup directory, and it propagates unchanged to the framework.
            object = ((BackupExporter) mHost).getFileBody(fileName);
        } catch (Throwable throwable) {
            throw throwable;
        }
        return new ObjectView(true, object);
    }
}
