package com.nd.hy.android.edu.multimedia.provider;

import androidx.core.content.FileProvider;

/**
 * 文件共享
 *
 */

public class EduMultiMediaFileProvider extends FileProvider {

}
