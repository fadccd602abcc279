/*
 * Accepts regular files whose names are at least 7 characters long, start with the given prefix
 * and end with the given suffix, compared case-insensitively; FilePoller uses it to list candidate
 * input files.
 */
package objects;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter {

		final FilePoller owner;
		private final String prefix;
		private final String suffix;

		FileNameFilter(FilePoller owner, String prefix, String suffix) {
			this.owner = owner;
			this.prefix = prefix;
			this.suffix = suffix;
		}

		@Override
		public final boolean accept(File file) {
			String upperPrefix = prefix.toUpperCase();
			String upperSuffix = suffix.toUpperCase();
			String name = file.getName().toUpperCase();

			if(file.isDirectory()) {
				return false;
			}
			// A name of 6 characters or fewer is refused before the prefix and suffix tests. With
			// prefix "rac" and suffix ".txt", "Rac12.TXT" passes because both sides are
			// upper-cased.
			if(name.length() < 7) {
				return false;
			}
			if(!name.endsWith(upperSuffix)) {
				return false;
			}
			if(!name.startsWith(upperPrefix)) {
				return false;
			}

			return true;
		}

	}
