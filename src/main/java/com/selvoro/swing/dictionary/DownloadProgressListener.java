/*
 * Tracks a ResourceLoader that downloads sounds for the dictionary in the owning
 * SoundFetchListener's editor, and shows its progress in a ProgressMonitor. When the worker
 * reports DONE, its result map is merged into the dictionary's sounds and the editor table is told
 * its data changed. A failed download closes the monitor, cancels the worker and shows an error
 * dialog whose text depends on the failure's cause.
 */
package com.selvoro.swing.dictionary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

import com.selvoro.error.MessageException;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.loader.ResourceLoader;

final class DownloadProgressListener implements PropertyChangeListener {

	private ProgressMonitor monitor;
	private ResourceLoader worker;
	private SoundFetchListener owner;
	
	DownloadProgressListener(final SoundFetchListener owner, ProgressMonitor monitor, ResourceLoader worker) {
		this.owner = owner;
		this.monitor = monitor;
		this.worker = worker;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void propertyChange(PropertyChangeEvent event) {

		// Checked before anything else, so once the user cancels the monitor, each later event
		// only cancels the worker again and nothing else is updated.
		if (this.monitor.isCanceled()) {
			this.worker.cancel(true);
			return;
		}
		if ("progress".equals(event.getPropertyName())) {
			this.monitor.setProgress((Integer) event.getNewValue());
		}
		else if (event.getNewValue().equals(SwingWorker.StateValue.DONE)) {
			try {

				// get() does not wait here because the worker is already done; the raw Map cast
				// relies on the worker's result being a Map.
				this.owner.editor.dictionary.getSounds().putAll((Map) this.worker.get());
				this.owner.editor.tableModel.fireTableDataChanged();
			}
			catch (final ExecutionException e) {

				this.monitor.close();
				this.worker.cancel(true);

				Throwable t;
				// An I/O cause is reported as missing internet; causes other than I/O or
				// MessageException show their own text.
				if ((t = e.getCause()) instanceof IOException) {

					JOptionPane.showMessageDialog(this.owner.editor.parent, 
						UiResources.getString("internet_not_available"),
						UiResources.getString("connection_error"),
						JOptionPane.ERROR_MESSAGE);
				}
				else if (t instanceof MessageException) {
					JOptionPane.showMessageDialog(this.owner.editor.parent, 
							String.format(UiResources.getString("sound_fetch_lang_not_supported"), this.owner.editor.dictionary.getFromLanguage()),
							UiResources.getString("error"),
							JOptionPane.ERROR_MESSAGE);
				}
				else {
					JOptionPane.showMessageDialog(this.owner.editor.parent, String.valueOf(t),
							UiResources.getString("error"), JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (InterruptedException e) {
				this.monitor.close();
				this.worker.cancel(true);
			}
		}		
		
	}
}
