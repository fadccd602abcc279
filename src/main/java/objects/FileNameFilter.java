package objects;

import java.io.File;
import java.io.FileFilter;

/**
 * Matches plain files by prefix and suffix, ignoring case. Names shorter than 7 characters are
 * rejected, so "A.TXT" never matches, even with prefix "A".
 */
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
			String prefix2 = prefix.toUpperCase();
			String suffix2 = suffix.toUpperCase();
			String name = file.getName().toUpperCase();

			if(file.isDirectory()) {
				return false;
			}
			if(name.length() < 7) {
				return false;
			}
			if(!name.endsWith(suffix2)) {
				return false;
			}
			if(!name.startsWith(prefix2)) {
				return false;
			}

			return true;
		}

	}
