import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by maven-antrun-plugin): Maven resolves AARs but puts none on a class path and
 * compiles no resources. This unpacks every AAR named in the dependency list, runs Debian's aapt
 * over the app's res plus the libraries' res (R.java for the app, its modules and each library
 * package with resources), and writes aar.properties (the AARs' jars as a class path) and the
 * test_config.properties Robolectric reads.
 *
 * args: depsList outDir manifest appRes frameworkRes appPackage ownPackages(colon-separated)
 */
public class AarPrep {
  static final java.util.regex.Pattern AAR = java.util.regex.Pattern.compile("^\\S+:aar:[^:]+:[^:]+:(.+?\\.aar)");

  public static void main(String[] a) throws Exception {
    Path deps = Paths.get(a[0]), out = Paths.get(a[1]);
    String manifest = a[2], appRes = a[3], framework = a[4], appPackage = a[5];
    List<String> jars = new ArrayList<>(), resDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>(Arrays.asList(a[6].split(":")));
    for (String line : Files.readAllLines(deps)) {
      line = line.replaceAll("\u001B\\[[0-9;]*m", "").trim();
      java.util.regex.Matcher mt = AAR.matcher(line);
      if (!mt.find()) continue;
      Path aar = Paths.get(mt.group(1)), dir = out.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
      unzip(aar, dir);
      jars.add(dir.resolve("classes.jar").toString());
      File[] libs = dir.resolve("libs").toFile().listFiles();
      if (libs != null) for (File l : libs) jars.add(l.getPath());
      Path rtxt = dir.resolve("R.txt"), res = dir.resolve("res");
      boolean support = line.startsWith("com.android.support:");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String m = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")));
        int p = m.indexOf("package=\"") + 9;
        packages.add(m.substring(p, m.indexOf('"', p)));
      }
      // support res duplicates androidx res (aapt 1 refuses the twice-defined attrs): classes only
      if (!support && Files.isDirectory(res)) {
        rewriteIds(res);
        resDirs.add(res.toString());
      }
    }
    packages.remove(appPackage);
    Path gen = out.resolve("generated-sources/r"), apk = out.resolve("resources.ap_");
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest, "-I", framework, "-J", gen.toString(), "-F", apk.toString(), "-S", appRes));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    cmd.add("--extra-packages");
    cmd.add(String.join(":", packages));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    try (Writer w = Files.newBufferedWriter(out.resolve("aar.properties"))) {
      w.write("aar.classpath=" + String.join(File.pathSeparator, jars).replace("\\", "/") + "\n");
      w.write("aar.classpath.list=" + String.join(",", jars).replace("\\", "/") + "\n");
    }
    Path cfg = out.resolve("test-config/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    try (Writer w = Files.newBufferedWriter(cfg)) {
      w.write("android_merged_manifest=" + new File(manifest).getAbsolutePath() + "\n");
      w.write("android_resource_apk=" + apk.toAbsolutePath() + "\n");
      w.write("android_custom_package=" + appPackage + "\n");
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    if (Files.exists(dir.resolve(".done"))) return;
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path t = dir.resolve(e.getName()).normalize();
        if (!t.startsWith(dir)) continue;
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    Files.createDirectories(dir);
    Files.write(dir.resolve(".done"), new byte[0]);
  }

  /** aapt 1 knows no {@code <id name="x"/>} element in values files. */
  static void rewriteIds(Path res) throws IOException {
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
      for (Path v : ds) {
        try (DirectoryStream<Path> xs = Files.newDirectoryStream(v, "*.xml")) {
          for (Path x : xs) {
            String s = new String(Files.readAllBytes(x), "UTF-8");
            String r = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            if (!r.equals(s)) Files.write(x, r.getBytes("UTF-8"));
          }
        }
      }
    }
  }
}
