/*
 * Rewrites the root build.gradle line by line. MpaasGradleDependencyUpdater parses the script once
 * to find the line ranges of its repositories blocks and of its dependency block. convert then
 * copies each original line into a new list, inserting or replacing lines at those positions, and
 * writes the list back over the file. Four repository entries are added to each repositories block
 * that lacks them, and every Android Gradle plugin classpath line is replaced by a fixed one. When
 * the script lacks the android-gradle-plugin coordinate checked by isHasInstallAndroidPlugin, that
 * classpath, plus easyconfig when absent, is inserted before the dependency block's last line. The
 * parser's start and end values are used directly as indexes into the readLines list, so both must
 * describe the same text.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.parser.DependencyVisitorTask;
import com.alipay.mpaas.codegen.parser.FindBuildScriptDependenciesVisitor;
import com.alipay.mpaas.codegen.parser.MpaasGradleDependencyUpdater;
import com.alipay.mpaas.codegen.parser.RepositoriesVisitorTask;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

public class ModifyGradleVersionConverter implements IConverter {
    private static final String TAG = ModifyGradleVersionConverter.class.getName();
    /**
     * A whole multi-line maven block with a credentials section, added as a single list element;
     * its embedded newlines are written out as they are.
     */
    private static final String MAVEN_CLOUD = "       maven {\n            credentials {\n                username \"<MAVEN_USERNAME>\"\n                password \"<MAVEN_PASSWORD>\"\n            }\n            url \"https://mvn.cloud.alipay.com/nexus/content/repositories/releases/\"\n        }";
    /**
     * Serves both as the search text and as the inserted line, so presence is tested by plain
     * substring.
     */
    private static final String MAVENLOCAL = "mavenLocal()";

    public ModifyGradleVersionConverter() {
    }

    /**
     * params is never read, which is why main can pass null.
     */
    public boolean convert(Map<String, Object> params, IFastConvertProvider fastConvertProvider) throws Exception {
        String projectRoot = fastConvertProvider.rootProject();
        File buildGradle = new File(projectRoot, "build.gradle");
        MpaasGradleDependencyUpdater mpaasGradleDependencyUpdater = new MpaasGradleDependencyUpdater(buildGradle);
        String buildGradleContent = FileUtils.readFileToString(buildGradle, StandardCharsets.UTF_8.toString());
        FindBuildScriptDependenciesVisitor findBuildScript = mpaasGradleDependencyUpdater.visit(buildGradleContent);
        List<RepositoriesVisitorTask> repositoriesVisitorTasks = findBuildScript.getRepositoriesVisitorTaskList();
        DependencyVisitorTask dependencyVisitorTask = findBuildScript.getDependencyVisitorTask();
        // Decided once from the whole text, so the choice between plain copying and plugin
        // insertion is the same for every line.
        boolean hasInstallAndroidPlugins = this.isHasInstallAndroidPlugin(buildGradleContent);
        List<String> buildGradleLines = FileUtils.readLines(buildGradle, StandardCharsets.UTF_8.toString());
        List<String> newGradleLines = Lists.newArrayList();

        for (int i = 0; i < buildGradleLines.size(); ++i) {
            // Repository entries are emitted before the current line is copied, so on a block's
            // last index they land just above it. The boolean result is ignored because the
            // current line is still copied afterwards.
            this.modifyMaven(buildGradleLines, newGradleLines, repositoriesVisitorTasks, i);
            // A matching line is replaced, not kept: the new classpath goes in, the original text
            // is dropped, and plugin insertion is not tried for that line.
            boolean isUpdateAndroidGradle = this.updateAndroidGradleVersion(buildGradleLines.get(i), newGradleLines);
            if (!isUpdateAndroidGradle) {
                if (hasInstallAndroidPlugins) {
                    newGradleLines.add(buildGradleLines.get(i));
                } else {
                    // On a match addAndroidPlugins has already copied the current line itself,
                    // hence the second check before copying.
                    isUpdateAndroidGradle = this.addAndroidPlugins(buildGradleLines, newGradleLines, dependencyVisitorTask, i);
                    if (!isUpdateAndroidGradle) {
                        newGradleLines.add(buildGradleLines.get(i));
                    }
                }
            }
        }

        // writeLines ends every element, including the last, with the platform line separator.
        FileUtils.writeLines(buildGradle, Charsets.UTF_8.toString(), newGradleLines);
        return true;
    }

    private boolean mavenIgnore(String line) {
        return line.contains("google()") || line.contains("jcenter()") || line.contains("mavenCentral()");
    }

    private boolean isHasInstallAndroidPlugin(String buildGradleContent) {
        // A plain substring test over the whole script, so a mention inside a comment counts the
        // same as a real declaration.
        if (buildGradleContent.contains("com.alipay.android:android-gradle-plugin")) {
            return true;
        }
        return false;
    }

    private boolean isHasInstallEasyconfigPlugin(String buildGradleContent) {
        if (buildGradleContent.contains("com.android.boost.easyconfig:easyconfig")) {
            return true;
        }
        return false;
    }

    /**
     * Fires only on the last line of the dependency block. It emits the classpaths (easyconfig only
     * when the script lacks it) and then the current line itself, so returning true tells the
     * caller not to copy that line again.
     */
    private boolean addAndroidPlugins(List<String> currentLines, List<String> newLines, DependencyVisitorTask dependencyVisitorTask, int lineNum) {
        // end is exclusive here, as in findRepo's loop, so end - 1 is the block's last index; with
        // end 12 the insertion happens while index 11 is processed.
        if (dependencyVisitorTask.getEnd() - 1 == lineNum) {
            newLines.add(this.withSpace("classpath 'com.alipay.android:android-gradle-plugin:3.0.0.7.29'"));
            // Searches the original lines, not newLines, so an easyconfig mention anywhere in the
            // script, even outside the dependency block, suppresses the insertion.
            if (!this.isHasInstallEasyconfigPlugin(String.join("\n", currentLines))) {
                newLines.add(this.withSpace("classpath 'com.android.boost.easyconfig:easyconfig:2.2.16'"));
            }
            newLines.add(currentLines.get(lineNum));
            return true;
        } else {
            return false;
        }
    }

    private boolean updateAndroidGradleVersion(String line, List<String> newLines) {
        // Matches any line containing the coordinate prefix, whatever version follows, and swaps
        // the whole line for a fixed classpath indented with withSpace.
        if (line.contains("com.android.tools.build:gradle:")) {
            newLines.add(this.withSpace("classpath 'com.android.tools.build:gradle:3.0.1'"));
            return true;
        } else {
            return false;
        }
    }

    private String withSpace(String content) {
        StringBuffer stringBuffer = new StringBuffer();
        // Four leading spaces. Only the classpath lines use this; the repository strings carry
        // their own indentation.
        stringBuffer.append(" ").append(" ").append(" ").append(" ").append(content);
        return stringBuffer.toString();
    }

    /**
     * All four helpers run on every line before the results are combined, so each can add its own
     * entry at the same block end. The output order is the public group mirror, the google mirror,
     * the credentials block, then mavenLocal().
     */
    private boolean modifyMaven(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum) {
        boolean aliMaven = this.modifyForAliyunMaven(currentLines, newLines, repositoriesVisitorTasks, lineNum);
        boolean aliyunMaven = this.modifyForAliyunGoogleMaven(currentLines, newLines, repositoriesVisitorTasks, lineNum);
        boolean modifyForMavenCloud = this.modifyForMavenCloud(currentLines, newLines, repositoriesVisitorTasks, lineNum);
        boolean modifyForMavenLocal = this.modifyForMavenLocal(currentLines, newLines, repositoriesVisitorTasks, lineNum);
        return aliyunMaven || aliMaven || modifyForMavenCloud || modifyForMavenLocal;
    }

    private boolean modifyForMavenLocal(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum) {
        return this.modifyMavenForRepo(currentLines, newLines, repositoriesVisitorTasks, lineNum, MAVENLOCAL, MAVENLOCAL);
    }

    /**
     * For each repositories block whose last index equals lineNum, searches that block for
     * findRepo and appends addRepo when it is absent. Example: a block with start 4 and end 8 and
     * no mavenLocal() gets mavenLocal() appended while index 7 is processed, just before index 7
     * is copied.
     */
    private boolean modifyMavenForRepo(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum, String findRepo, String addRepo) {
        boolean retModify = false;
        Iterator<RepositoriesVisitorTask> iterator = repositoriesVisitorTasks.iterator();

        while (iterator.hasNext()) {
            RepositoriesVisitorTask visitorTask = iterator.next();
            if (lineNum == visitorTask.getEnd() - 1) {
                boolean hasRepo = this.findRepo(currentLines, findRepo, visitorTask);
                MdkEnv.INSTANCE.getLogger().dORe(TAG, findRepo + "find reo " + hasRepo, hasRepo);
                if (!hasRepo) {
                    newLines.add(addRepo);
                    retModify = true;
                }
            }
        }

        return retModify;
    }

    private boolean findRepo(List<String> currentLines, String findRepo, RepositoriesVisitorTask visitorTask) {
        boolean hasRepo = false;

        // The loop also stops at the list size, so an end index past the file's last line does not
        // throw.
        for (int i = visitorTask.getStart(); i < visitorTask.getEnd() && i < currentLines.size(); ++i) {
            String mavenLine = currentLines.get(i);
            if (mavenLine.contains(findRepo)) {
                hasRepo = true;
                break;
            }
        }

        return hasRepo;
    }

    private boolean modifyForAliyunMaven(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum) {
        // The search text lacks the trailing slash that the inserted URL has, so either spelling
        // in the script counts as present. The inserted string ends in a newline, which becomes an
        // extra blank line on output.
        return this.modifyMavenForRepo(currentLines, newLines, repositoriesVisitorTasks, lineNum, "https://maven.aliyun.com/nexus/content/groups/public", "         maven{ url 'https://maven.aliyun.com/nexus/content/groups/public/'}\n");
    }

    private boolean modifyForAliyunGoogleMaven(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum) {
        return this.modifyMavenForRepo(currentLines, newLines, repositoriesVisitorTasks, lineNum, "https://maven.aliyun.com/nexus/content/repositories/google", "         maven {url 'https://maven.aliyun.com/nexus/content/repositories/google'}\n");
    }

    private boolean modifyForMavenCloud(List<String> currentLines, List<String> newLines, List<RepositoriesVisitorTask> repositoriesVisitorTasks, int lineNum) {
        // Matches the releases URL without its trailing slash; the MAVEN_CLOUD block inserted in
        // its place contains that URL with the slash.
        return this.modifyMavenForRepo(currentLines, newLines, repositoriesVisitorTasks, lineNum, "https://mvn.cloud.alipay.com/nexus/content/repositories/releases", MAVEN_CLOUD);
    }

    /**
     * Runs convert against a fixed root folder. Only rootProject is consulted, so the other
     * provider methods and params can all be null.
     */
    public static void main(String[] args) {
        try {
            (new ModifyGradleVersionConverter()).convert(null, new IFastConvertProvider() {
                public String rootProject() {
                    return "/Users/developer/mpaas_code/mpaas_develop_kit/services/codegen/test";
                }

                public String mainProject() {
                    return null;
                }

                public String mainAssetsFolder() {
                    return null;
                }

                public String mainResourceFolder() {
                    return null;
                }

                public String mainJavaSourceFolder() {
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final String maven() {
        return "        maven { url 'https://maven.aliyun.com/nexus/content/groups/public/' }\n         maven { url 'https://maven.aliyun.com/nexus/content/repositories/google' }\n        maven {\n            credentials {\n                username \"<MAVEN_USERNAME>\"\n                password \"<MAVEN_PASSWORD>\"\n            }\n            url \"https://mvn.cloud.alipay.com/nexus/content/repositories/releases/\"\n        }";
    }
}
