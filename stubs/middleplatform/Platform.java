/*
 * Registers the account, chat and friend modules before the chat server starts, then starts the
 * file store, chat server and gateway, whose routes give out the chat port and file store
 * endpoint. It then zips four solid 64x64 PNGs with a config.json, stores the zip and lists it at
 * the gateway with its MD5. stop() shuts the three down in reverse order.
 */
package middleplatform;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the "middle platform" (中台) the SDK talks to, none of which can be had here: the
 * HTTP gateway, the chat socket server and the object store, each on a loopback port chosen at
 * start. Its chat server answers module 8 (AccountModule), 9 (ChatModule) and 10 (FriendModule).
 */
public class Platform {
    /** The expression pack the platform serves: id 1, big expressions (type 1). */
    private static final String[] EXPRESSIONS = {"hi", "ok", "no", "go"};

    private final ChatServer chatServer = new ChatServer();
    private final FileStore fileStore = new FileStore();
    private final Gateway gateway = new Gateway(chatServer, fileStore);

    private Platform() {
    }

    public static Platform start() throws IOException {
        Platform platform = new Platform();
        platform.chatServer.register(ChatServer.MODULE_ACCOUNT, new AccountModule(platform.gateway));
        platform.chatServer.register(ChatModule.MODULE, new ChatModule());
        platform.chatServer.register(FriendModule.MODULE, new FriendModule());
        platform.fileStore.start();
        platform.chatServer.start();
        platform.gateway.start();
        platform.addExpressionPack();
        return platform;
    }

    public void stop() {
        gateway.stop();
        chatServer.stop();
        fileStore.stop();
    }

    public int getGatewayPort() {
        return gateway.getPort();
    }

    public int getChatPort() {
        return chatServer.getPort();
    }

    public int getFilePort() {
        return fileStore.getPort();
    }

    public Gateway getGateway() {
        return gateway;
    }

    public ChatServer getChatServer() {
        return chatServer;
    }

    public FileStore getFileStore() {
        return fileStore;
    }

    /** Zips one solid image per expression with its config.json into the store and lists it at the gateway. */
    private void addExpressionPack() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        StringBuilder config = new StringBuilder("[");
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 0; i < EXPRESSIONS.length; i++) {
                String name = EXPRESSIONS[i];
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB(i / (float) EXPRESSIONS.length, 0.6f, 0.9f);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                out.putNextEntry(new ZipEntry(name + ".png"));
                ImageIO.write(image, "png", out);
                out.closeEntry();
                config.append(i > 0 ? "," : "").append("{\"id\":\"").append(name).append("\",\"fileName\":\"")
                        .append(name).append(".png\",\"type\":1,\"text\":\"").append(name).append("\"}");
            }
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(config.append("]").toString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        String key = "expression/1.zip";
        fileStore.put(key, bytes);
        gateway.addExpressionPack(1, 1, fileStore.url(key), md5(bytes));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
