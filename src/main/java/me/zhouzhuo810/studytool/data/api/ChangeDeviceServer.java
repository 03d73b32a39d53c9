/*
 * Starts and stops an AndServer web server on port 8080 with a 10-second timeout, built once in
 * the constructor. The server's listener passes started, stopped and failed events to the
 * AboutActivity, and on start it sends the host address found by scanning the network interfaces.
 * Call start, then stop when done, then release when the page goes away; release only drops the
 * page, so the server keeps running until stop is called.
 */
package me.zhouzhuo810.studytool.data.api;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.studytool.view.act.AboutActivity;

/**
 * 换机服务: the LAN server of the old phone on port 8080, serving the backup routes of
 * RouteMappingAdapter. Tells the page when it has started (with this phone's address), failed or
 * stopped.
 */
public class ChangeDeviceServer {

    /**
     * Null after release; every listener callback checks it before use.
     */
    private AboutActivity activity;
    private Server server;

    public ChangeDeviceServer(AboutActivity activity) {
        this.activity = activity;
        // The one server instance is reused by every start and stop call.
        server = AndServer.webServer(activity)
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        // The check matters because the server may still report events after
                        // release has cleared the page.
                        if (ChangeDeviceServer.this.activity != null) {
                            ChangeDeviceServer.this.activity.onSwitchStarted(getHostAddress());
                        }
                    }

                    @Override
                    public void onStopped() {
                        if (ChangeDeviceServer.this.activity != null) {
                            ChangeDeviceServer.this.activity.onSwitchStopped();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                        if (ChangeDeviceServer.this.activity != null) {
                            // The failure text is a fixed prefix plus the exception message; a
                            // null message is appended as the text "null".
                            ChangeDeviceServer.this.activity.onSwitchFailed("换机服务启动失败：" + e.getMessage());
                        }
                    }
                })
                .build();
    }

    public void start() {
        // The isRunning check makes a second start a no-op instead of a second startup.
        if (!server.isRunning()) {
            server.startup();
        }
    }

    public void stop() {
        // stop does nothing when the server is not running.
        if (server.isRunning()) {
            server.shutdown();
        }
    }

    /**
     * Drops the page, so no callback reaches it after it is gone.
     */
    public void release() {
        activity = null;
    }

    /**
     * The first IPv4 address of this phone that is not loopback (its WiFi address), else the
     * server's own.
     */
    private String getHostAddress() {
        try {
            // Interfaces and their addresses are checked in enumeration order, and the first match
            // is returned; IPv6 and loopback addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces ends the scan and falls through to the
            // server's own address.
            e.printStackTrace();
        }
        return server.getInetAddress().getHostAddress();
    }
}
