/*
 * Holds the dependency lines of a Gradle build script as a constant array of plain strings;
 * nothing here evaluates them.
 */
package app.config;

public final class GradleDependencies {
    /**
     * Each entry is a raw script line with its leading spaces and quotes kept, so a reader can
     * print the entries back as they are.
     */
    public static final String[] dependencyLines = new String[] {
        "    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",
        "    implementation 'androidx.appcompat:appcompat:1.2.0'",
        "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
        "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:2.9.1'",
        "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:v3.0.13'",
        "    implementation 'com.ms:Banner-androidx:2.3.17'",
        "    implementation project(path: ':jptabbar')",
        "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
        "    implementation 'com.tencent.bugly:crashreport:3.3.1'",
        "    implementation 'org.greenrobot:eventbus:3.2.0'",
        "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
        "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
        "    implementation 'com.ifadai:particlesmasher:1.0.1'",
        "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
        "        if (line.contains('implementation')) {"
    };
}
