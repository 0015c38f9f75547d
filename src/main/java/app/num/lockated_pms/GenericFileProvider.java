/*
 * An empty FileProvider subclass, so it behaves exactly as FileProvider does.
 */
package app.num.lockated_pms;

import androidx.core.content.FileProvider;

public class GenericFileProvider
        extends FileProvider {
}
