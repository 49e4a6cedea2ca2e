package com.talvador.smi;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.EventObject;

/**
 * The <code>RepositoryIO</code> is an event for repository input and output.
 *
 */
public class RepositoryIO extends EventObject {

  private InputStream inputStream;
  private OutputStream outputStream;
  private String moduleName;
  private boolean moduleDeleted = false;

  /**
  * Creates a RepositoryIOEvent.
  * @param source
  *    The object on which the Event initially occurred.
  * @param moduleName
  *    the name of the corresponding module.
  */
  public RepositoryIO(Object source, String moduleName) {
    super(source);
    this.moduleName = moduleName;
  }

  /**
   * Returns the stream set on the call to <CODE>setInputStream</CODE>.
   * @return
   *    an <CODE>InputStream</CODE> object.
   */
  public InputStream getInputStream() {
    return inputStream;
  }

  /**
   * Sets the actual <CODE>InputStream</CODE> instance.
   * @param inputStream
   *    an <CODE>InputStream</CODE> object.
   */
  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
  * Sets the actual <CODE>OutputStream</CODE> instance.
  * @param outputStream
  *    an <CODE>OutputStream</CODE> object.
  */
  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }

  /**
   * Returns the stream instance set on calling <CODE>setOutputStream</CODE>.
   * @return
   *    an <CODE>OutputStream</CODE> object.
   */
  public OutputStream getOutputStream() {
    return this.outputStream;
  }

  /**
  * Returns the name of the corresponding module.
  * @return
  *    the name of the module currently being processed.
  */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * set the module deleted
   * @param moduleDeleted
   *    the flag of module is deleted or is not deleted
   */
  public void setModuleDeleted(boolean moduleDeleted) {
    this.moduleDeleted = moduleDeleted;
  }

  /**
   * check the module is deleted
   * @return
   *    the flag of module is deleted or is not deleted
   */
  public boolean isModuleDeleted() {
    return moduleDeleted;
  }
}
