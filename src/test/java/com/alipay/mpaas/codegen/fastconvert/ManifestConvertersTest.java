/*
 * Runs the two manifest converters on a sample project in a temporary folder and reads
 * app/src/main/AndroidManifest.xml back as text. The first test runs them in turn on the same
 * file. Counts of one after the second run therefore show that entries both converters write are
 * replaced, not appended. The second test runs the Inside converter alone on a fresh project.
 */
package com.alipay.mpaas.codegen.fastconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.mpaas.codegen.SampleProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManifestConvertersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Counts literal, non-overlapping occurrences. The quoted pattern matches part as plain text,
     * and limit -1 keeps trailing empty pieces, so "a,b," split on "," yields 3 pieces and 2
     * occurrences.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void eachConverterWritesItsOwnSetAndReplacesExistingEntries() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());

        // The first converter must leave exactly one appkey, drop old-key, and write no AppSecret
        // and no launcher activity.
        assertTrue(new MpaasConfigAndroidManifestConverter().convert(SampleProject.config(), project.provider));
        String manifest = project.read("app/src/main/AndroidManifest.xml");
        assertTrue(manifest.contains("android:name=\"com.alipay.mobile.quinox.LauncherApplication\""));
        assertTrue(manifest.contains("<meta-data android:name=\"mobilegw.appid\" android:value=\"APP1\"/>"));
        assertTrue(manifest.contains("<meta-data android:name=\"artvc_ws_addr\" android:value=\"wss://rtc.example.com\"/>"));
        assertEquals(1, count(manifest, "android:name=\"appkey\""));
        assertFalse(manifest.contains("old-key"));
        assertFalse(manifest.contains("agent.application"));
        assertFalse(manifest.contains("AppSecret"));
        assertFalse(manifest.contains("LauncherActivity"));

        // This run starts from the first converter's output. It adds AppSecret with an empty value
        // and rpcVersion V2, while MainActivity stays in place.
        assertTrue(new InsideAndroidManifestConverter().convert(SampleProject.config(), project.provider));
        manifest = project.read("app/src/main/AndroidManifest.xml");
        assertEquals(1, count(manifest, "android:name=\"mobilegw.appid\""));
        assertEquals(1, count(manifest, "android:name=\"appkey\""));
        assertTrue(manifest.contains("<meta-data android:name=\"AppSecret\" android:value=\"\"/>"));
        assertTrue(manifest.contains("<meta-data android:name=\"mobilegw.rpcVersion\" android:value=\"V2\"/>"));
        assertTrue(manifest.contains("setting.logging.encryption.pubkey"));
        assertFalse(manifest.contains("agent.activity"));
        assertFalse(manifest.contains("LauncherActivity"));
        assertTrue(manifest.contains("<activity android:name=\".MainActivity\"/>"));
    }

    @Test
    public void insideConverterKeepsTheApplicationClass() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        assertTrue(new InsideAndroidManifestConverter().convert(SampleProject.config(), project.provider));
        assertTrue(project.read("app/src/main/AndroidManifest.xml").contains("android:name=\"com.example.demo.App\""));
    }
}
