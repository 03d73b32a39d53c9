/*
 * Registers the backup HTTP routes with AndServer: two GET mappings, each bound to its own
 * handler, with both handlers sharing one BackupExporter. The framework reads the routes through
 * getMappingMap and the host through getHost.
 */
package me.zhouzhuo810.studytool.data.api.backup;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RouteMappingAdapter extends MappingAdapter {

    /**
     * One exporter serves both routes; the handlers cast their host to BackupExporter, so this
     * field must keep that type.
     */
    private BackupExporter host = new BackupExporter();
    /**
     * LinkedHashMap keeps the routes in registration order.
     */
    private Map<Mapping, RequestHandler> mappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public RouteMappingAdapter() {
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/StudyTool/v1/changeMac");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            // Passes null for cross-origin settings, so no CORS configuration is attached to this
            // route.
            mappingMap.put(mapping, new ChangeMacHandler(host, mapping, addition, null));
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // {fileName} becomes the path variable that FileRequestHandler reads and passes to
            // getFileBody.
            path.addRule("/StudyTool/v1/files/{fileName}");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            mappingMap.put(mapping, new FileRequestHandler(host, mapping, addition, null));
        }
    }

    @Override
    protected BackupExporter getHost() {
        return host;
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mappingMap;
    }
}
