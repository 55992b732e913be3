/*
 * Unit tests for framework utilities: dotted version comparison, the config bean's difference
 * check, ZipEntry copying, and Android plugin and manifest lookup. Each test is independent, and
 * only the last touches disk, through the temporary folder.
 */
package com.mpaas.mdk.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mpaas.mdk.framework.bean.MpaasConfigBean;
import com.mpaas.mdk.framework.utils.AndroidPlugins;
import com.mpaas.mdk.framework.utils.VersionUtils;
import com.mpaas.mdk.framework.utils.ZipUtils;

import java.io.File;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrameworkRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compareVersion() {
        assertEquals(0, VersionUtils.compareVersion("1.2", "1.2.0"));
        assertEquals(1, VersionUtils.compareVersion("1.2.1", "1.2"));
        assertEquals(-1, VersionUtils.compareVersion("1.2", "1.10"));
        assertEquals(-1, VersionUtils.compareVersion("3.0", "3.0.0.1"));
    }

    private static MpaasConfigBean fullBean() {
        MpaasConfigBean bean = new MpaasConfigBean();
        // Chained assignment gives every listed field the same value v, so two beans from this
        // method match on all of them.
        bean.appId = bean.appKey = bean.base64Code = bean.packageName = bean.rootPath = bean.workspaceId = "v";
        bean.rpcGW = bean.mpaasapi = bean.pushGW = bean.pushPort = bean.logGW = bean.syncport = bean.syncserver = "v";
        bean.setAuthCode("v");
        bean.mrtcserver = "v";
        return bean;
    }

    @Test
    public void configIsDifferentUnlessEveryComparedFieldIsSetAndEqual() {
        MpaasConfigBean other = fullBean();
        assertFalse(fullBean().isDifferent(other));
        other.mrtcserver = "w";
        assertTrue(fullBean().isDifferent(other));
        other = fullBean();
        other.setAuthCode("w");
        assertTrue(fullBean().isDifferent(other));
        MpaasConfigBean unset = fullBean();
        unset.syncport = null;
        // With syncport null the bean is different even from itself, so an unset syncport never
        // counts as a match.
        assertTrue(unset.isDifferent(unset));
    }

    @Test
    public void zipEntryCopyKeepsKnownValuesAndTakesTheNewName() {
        ZipEntry source = new ZipEntry("a.txt");
        source.setMethod(ZipEntry.STORED);
        source.setSize(3);
        source.setCrc(42);
        source.setExtra(new byte[]{1, 2, 3, 4});
        source.setComment("c");
        // The two-argument copy takes the new name and keeps method, size, CRC, extra bytes and
        // comment.
        ZipEntry copy = ZipUtils.copy(source, "b.txt");
        assertEquals("b.txt", copy.getName());
        assertEquals(ZipEntry.STORED, copy.getMethod());
        assertEquals(3, copy.getSize());
        assertEquals(42, copy.getCrc());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, copy.getExtra());
        assertEquals("c", copy.getComment());

        ZipEntry unknown = ZipUtils.copy(new ZipEntry("c.txt"));
        assertEquals("c.txt", unknown.getName());
        // A fresh ZipEntry has no method or size yet, so the copy reports -1 for both.
        assertEquals(-1, unknown.getMethod());
        assertEquals(-1, unknown.getSize());
    }

    @Test
    public void androidPluginsFindTheAppModuleAndItsManifest() throws Exception {
        assertTrue(AndroidPlugins.isMainAndroidProject("apply plugin: 'com.android.application'"));
        assertFalse(AndroidPlugins.isMainAndroidProject("apply plugin: 'com.android.library'"));
        assertFalse(AndroidPlugins.isMainAndroidProject(null));

        // The lookup takes a module directory and finds src/main/AndroidManifest.xml under it; an
        // empty root gives null.
        assertNull(AndroidPlugins.findAndroidManifest(tmp.getRoot().getPath()));
        File manifest = new File(tmp.getRoot(), "app/src/main/AndroidManifest.xml");
        FileUtils.write(manifest, "<manifest/>", "UTF-8");
        assertEquals(manifest, AndroidPlugins.findAndroidManifest(new File(tmp.getRoot(), "app").getPath()));
    }
}
