// Stand-in for the ID service's remote asset store: serves the files of stubs/idservice-assets and their manifest.
package idservice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;

public final class IdAssets {
    /** The density buckets the manifest lists; each gets the same images. */
    private static final String[] DENSITIES = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};

    private IdAssets() {
    }

    /** Puts /assets/manifest.json and one route per served file, from the folder in the system property idservice.assets. */
    public static void install(IdService service) {
        File root = new File(System.getProperty("idservice.assets"));
        File images = new File(root, "Android");
        File audio = new File(images, "Audio");
        File[] languages = new File(root, "Localizations").listFiles(File::isDirectory);
        service.routes.put("/assets/manifest.json", (params, exchange) -> {
            JSONObject android = new JSONObject().put("Audio", hashes(audio));
            for (String density : DENSITIES) {
                android.put(density, hashes(images));
            }
            JSONObject localizations = new JSONObject();
            for (File language : languages) {
                localizations.put(language.getName(), hashes(language));
            }
            JSONObject assets = new JSONObject().put("Android", android).put("Localizations", localizations);
            return new JSONObject().put("RemoteAssets", assets).toString().getBytes(StandardCharsets.UTF_8);
        });
        for (String density : DENSITIES) {
            serve(service, "/assets/Android/" + density + "/", images);
        }
        serve(service, "/assets/Android/Audio/", audio);
        for (File language : languages) {
            serve(service, "/assets/Localizations/" + language.getName() + "/", language);
        }
    }

    private static void serve(IdService service, String prefix, File folder) {
        for (File file : folder.listFiles(File::isFile)) {
            service.routes.put(prefix + file.getName(), (params, exchange) -> Files.readAllBytes(file.toPath()));
        }
    }

    /** The md5 (lowercase hex) of each file's bytes, by file name. */
    private static JSONObject hashes(File folder) throws Exception {
        JSONObject hashes = new JSONObject();
        for (File file : folder.listFiles(File::isFile)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            hashes.put(file.getName(), hex.toString());
        }
        return hashes;
    }
}
