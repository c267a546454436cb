/*
 * Starts the form application and holds the shared static state the rest of the program reads:
 * configuration file names, the main frame, the current entry name, a temporary working folder and
 * values copied from CBData. main turns the first two arguments into cleanup, update and message
 * flags for the constructor. The constructor can remove leftover files and run FormUpdater, then
 * builds the frame, loads table and validation data, shows the frame centred and creates the
 * temporary folder. validaCand asks the remote service, whose base address balcao() supplies,
 * whether a submission for the current NIF and notice may go ahead. The remaining static helpers
 * name new entries and copy or delete files, most of them inside the temporary folder, which must
 * be set before any tempFile-based call.
 */
package fme;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class fmeMain
{
    // Vars for Configurations
    static String[] Config = null;
    /**
     * Main window, set in the constructor; configure dereferences it, so configure must not be
     * called before a fmeMain has been built.
     */
    static fmeFrame frame = null;
    // Vars for entry (read/write)
    static Vector   totais = null;
    /**
     * Name of the entry being edited; create_TempFolder sets it to unica when no group is started
     * and to null otherwise.
     */
    static String   entrada = null;
    static int      n_grupo = -1;
    static final String xmlenc = "ISO-8859-1";
    /**
     * XML declaration built from xmlenc, so changing the encoding constant changes both.
     */
    static final String xmltag = "<?xml version=\'1.0\' encoding=\'" + fmeMain.xmlenc + "\'?>\n";
    /**
     * nova_entrada relies on prefix being shorter than unica, because the length difference sets
     * how many digits a generated name gets.
     */
    static final String prefix = "candidatura_";
    static final String sufix  = ".xml";
    static final String lista = "lista_de_candidaturas";
    static final String unica = "candidatura_isolada";
    //
    static File   TempFolder = null;
    static File   LastFile = null;
    /**
     * Defaults to the user's home directory as reported by Swing's file system view.
     */
    static File   GeoDir = FileSystemView.getFileSystemView().getHomeDirectory();
    // Dados para validações
    static String agrupamento = null;
    static String componente = null;
    // Versão do fme
    
    static final String vs = "8.11 de 2014-01-07";
    static final boolean testes = false;
    // Balcão PRODER (-Dfme.balcao=URL)
    static String balcao() { return System.getProperty( "fme.balcao", "https://balcao.proder.pt" ); }

    /**
     * Steps run in a fixed order: files are cleaned and the jar is updated before any
     * configuration is read, and CBData is built before its aviso_up, agrupamento and componente
     * are used below.
     */
    public fmeMain( boolean update, boolean clean, boolean showmsg )
    {   // Cleanup if requested
        if( clean )
        {   try
            {   File run = new File( URLDecoder.decode( getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8" )
                       .replace(".jar", "_run.jar") );
                if( run.exists() )
                    run.delete();
                File form = new File( "form.zip" );
                if( form.exists() )
                    form.delete();
                // Each file inside ./data is deleted first because File.delete only removes an
                // empty directory; any exception in this block only prints its trace and startup
                // continues.
                File data = new File("./data");
                String[] files = data.list();
                for( int i = 0; i != files.length; i++ )
                    new File("./data/" + files[i]).delete();
                data.delete();
            }
            catch( Exception exc )
            {   exc.printStackTrace();
            }
        }
        // Update if requested
        if( update )
        {   System.out.println( "Updating..." );
            try
            {   FormUpdater updater = new FormUpdater();
                // A failed update is reported to the user, but startup goes on with the form
                // already present.
                updater.replaceJar();
            }
            catch( Exception ex )
            {   JOptionPane.showMessageDialog( null , "Não foi possível atualizar o formulário para a versão " + fmeMain.vs + ". Por favor dirija-se ao site www.proder.pt e descarregue a nova versão do formulário." );
                ex.printStackTrace();
            }
        }
        // Mounts frame with first configuration
        Config = new String[] { "cfg-agroexp.xml", "fme-agroexp.xml" };
        frame = new fmeFrame( Config );

        // Carrega dados das tabelas:
        new CTabelas();

        // Carrega dados para validações:
        new CBData();

        // After an update launch, this confirms the new version to the user and calls the server's
        // download counter; the reply is only printed and any error is only logged.
        if( showmsg )
        {   JOptionPane.showMessageDialog( null , "O formulário foi atualizado para a versão " + fmeMain.vs, "Sucesso", JOptionPane.INFORMATION_MESSAGE );

            try
            {   // Look up the page 
                System.out.println("Calling " + balcao() + "/validacoes/formDownloadIncrement/" + CBData.aviso_up + "/" + fmeMain.vs.replace(" ", "%20"));
                // Spaces in the version text are replaced by %20 so the string can sit in the URL
                // path.
                URL url = new URL(balcao() + "/validacoes/formDownloadIncrement/" + CBData.aviso_up + "/" + fmeMain.vs.replace(" ", "%20"));

                BufferedInputStream in = null;
                StringBuffer response = null;
                in = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream  baos = new ByteArrayOutputStream();
                byte data[] = new byte[512];
                // Reads the reply in 512-byte chunks until read returns -1 at end of stream,
                // collecting all bytes before decoding them with the platform default charset.
                int readed = in.read( data, 0 , data.length );
                while( readed != -1 )
                {
                   baos.write( data, 0, readed );
                   readed = in.read( data, 0 , data.length );
                }

                response = new StringBuffer( new String(baos.toByteArray()) );
                baos.close();

                System.out.println("Response: " + response);  
            }
            catch( Exception ex )
            {   ex.printStackTrace();
            }
        }

        // The grouping and component are copied into fmeMain before CBData.clear runs, so these
        // fields hold the values loaded at startup.
        fmeMain.agrupamento = CBData.agrupamento;
        fmeMain.componente = CBData.componente;
        CBData.clear();

        if( CBData.reconfig )
        {   frame.reconfig( new String[] { Config[0] } );
        }

        // The parameter configuration is mounted only when no grouping was loaded.
        if (CBData.agrupamento == null) {
            CBData.Params.mount_config();
        }
        frame.select_page( 0 );
        frame.validate();

        // Center
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamps the frame to the screen, then centres it; for a 1366x768 screen and a 1400x700
        // frame the width becomes 1366 and the location is (0, 34).
        if ( frameSize.height > screenSize.height )
            frameSize.height = screenSize.height;
        if ( frameSize.width > screenSize.width )
            frameSize.width = screenSize.width;
        frame.setSize( frameSize );
        frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2 );

        frame.setVisible( true );
        // Creates temporary folder
        create_TempFolder();
    }
    
    /**
     * Returns true when submission may go on and false when it must stop. With the checkbox
     * selected, the NIF, notice, earlier project number and component go to the 111 check;
     * otherwise only NIF and notice are sent. A reply of 0 warns about an existing submission yet
     * still returns true, each of A to F shows its own reason and returns false, and any other
     * reply returns true with no dialog.
     */
    public static boolean validaCand() {
        try
            {   // Look up the page 
                URL url = null;
                if (CBData.Aviso6.PAG.getJCheckBox_SimAviso().isSelected()) {
                System.out.println("Calling " + balcao() + "/validacoes/validaSubmissaoCandidatura111/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso + "/" + CBData.Aviso6.getByName("nproj").v + "/" + CBData.componente );
                 url = new URL(balcao() + "/validacoes/validaSubmissaoCandidatura111/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso + "/" + CBData.Aviso6.getByName("nproj").v + "/" + CBData.componente );
                } else {
                System.out.println("Calling " + balcao() + "/validacoes/validaSubmissaoCandidatura/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso  );
                 url = new URL(balcao() + "/validacoes/validaSubmissaoCandidatura/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso );
                }

                BufferedInputStream in = null;
                StringBuffer response = null;
                in = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream  baos = new ByteArrayOutputStream();
                byte data[] = new byte[512];
                int readed = in.read( data, 0 , data.length );
                while( readed != -1 )
                {
                   baos.write( data, 0, readed );
                   readed = in.read( data, 0 , data.length );
                }

                response = new StringBuffer( new String(baos.toByteArray()) );
                baos.close();

                System.out.println("Response: " + response);

                // equalsIgnoreCase compares the whole reply, so a letter matches in either case
                // but a reply carrying extra characters falls through to the final return true.
                if( response.toString().equalsIgnoreCase("0") ){
                        JOptionPane.showMessageDialog( null , "<html>Já existe uma candidatura submetida para este aviso e para este NIF."
                                + "<br> Se pretender efectuar uma substituição da candidatura existente deve proceder primeiro à desistência da mesma e posteriormente submeter a nova."
                                + "<br> Caso contrário as candidaturas poderão ser consideradas duplicadas e serão anuladas.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return true;

                }else if( response.toString().equalsIgnoreCase("A") ){
                    JOptionPane.showMessageDialog( null , "<html>Não foi encontrado registo de candidatura com o Nº indicado."
                                + "<br> Por favor indique um Nº de candidatura com decisão desfavorável do aviso 6º da medida 111.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }else if( response.toString().equalsIgnoreCase("B") ){
                    JOptionPane.showMessageDialog( null , "<html>O Nº de candidatura indicado não corresponde a uma candidatura do aviso 6º da medida 111.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }else if( response.toString().equalsIgnoreCase("C") ){
                        JOptionPane.showMessageDialog( null , "<html>O Nº de candidatura indicado não teve uma decisão desfavorável no aviso anterior."
                                + "<br> Deve indicar o Nº de uma candidatura que tenha tido decisão desfavorável.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }else if( response.toString().equalsIgnoreCase("D") ){
                    JOptionPane.showMessageDialog( null , "<html>O Nº de candidatura indicado não corresponde ao NIF apresentado no formulário."
                                + "<br> Deverá indicar um Nº de candidatura que tenha sido apresentada pelo mesmo beneficiário no aviso 6º da medida 111.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }else if( response.toString().equalsIgnoreCase("E") ){
                    JOptionPane.showMessageDialog( null , "<html>Já existe uma candidatura submetida para a mesma componente em que foi indicado o mesmo Nº de candidatura com decisão desfavorável do aviso 6º da medida 111.<br> Se pretender substituir a candidatura já submetida deverá proceder à desistência da candidatura submetida e em seguida submeter a candidatura de substituição.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }else if( response.toString().equalsIgnoreCase("F") ){
                        JOptionPane.showMessageDialog( null , "<html>O Nº de candidatura indicado não corresponde à mesma componente da candidatura atual."
                                + "<br> Deverá indicar um Nº de candidatura da mesma componente do aviso 6º da medida 111.</html>", "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE );
                        
                        return false;
                }

                        return true;
            }
            catch( Exception ex )
            {   
                
                // Any exception, such as a failed connection or a bad URL, is sorted by substrings
                // of its message. Several dialogs can appear if more than one substring matches,
                // and the generic one shows only when none does. Every path through this block
                // returns false.
                String routeconnect = "No route to host: connect";
                String linkconnect = "http://172.16.1.116/balcao/";
                String link2connect = "balcao.proder.pt";
                
                if ( ex.getMessage().toLowerCase().contains( routeconnect.toLowerCase() ) )
                    JOptionPane.showMessageDialog( null , "<html><center>Não foi possível enviar a candidatura.</center> Por favor, verifique a sua ligação de Internet.</html>");
                
                if ( ex.getMessage().toLowerCase().contains( linkconnect.toLowerCase() ) )
                    JOptionPane.showMessageDialog( null , "<html>Não foi possível contactar o servidor para submissão da sua candidatura. "
                            + "<br> Volte a tentar, se o problema persistir contacte o suporte do PRODER.</html>");
                
                if ( ex.getMessage().toLowerCase().contains( link2connect.toLowerCase() ) )
                    JOptionPane.showMessageDialog( null , "<html>Não foi possível contactar o servidor para submissão da sua candidatura. "
                            + "<br> Volte a tentar, se o problema persistir contacte o suporte do PRODER.</html>");
                
                if ( ! ex.getMessage().toLowerCase().contains( routeconnect.toLowerCase() ) && 
                     ! ex.getMessage().toLowerCase().contains( linkconnect.toLowerCase() ) &&
                     ! ex.getMessage().toLowerCase().contains( link2connect.toLowerCase() ) )
                    JOptionPane.showMessageDialog( null , "Erro na ligação: " + ex.getMessage());
                
                ex.printStackTrace();
                return false;
            }
    }

    // Main Method
    public static void main( String[] args )
    {   boolean cleanup = false;
        // Only args[0] is checked for -cleanup or -update, so the two cannot be combined; -showmsg
        // counts only as the second argument, as in -update -showmsg.
        if( args.length > 0 )
            if( args[ 0 ].equals( "-cleanup" ) )
                cleanup = true;
        boolean showmsg = false;
        if( args.length > 1 )
            if( args[ 1 ].equals( "-showmsg" ) )
                showmsg = true;
        if( args.length > 0 && args[ 0 ].equals( "-update" ) )
            new fmeMain( true, cleanup, showmsg );
        else
            new fmeMain( false, cleanup, showmsg );
    }

    // (Re)Configurator
    public static void configure( String cfgfilename )
    {   frame.mount_new_config( cfgfilename );
    }

    // Generates new entry name
    public static String nova_entrada()
    {   if( !CBData.Grupo.started )
            return unica;
        // Without a started group, unica is returned before this point. The numeric part gets as
        // many digits as unica has beyond prefix, so generated names are as long as unica: 19
        // minus 12 gives nd = 7 and z = 10,000,000.
        int nd = unica.length() - prefix.length();
        long z = (long) Math.pow( 10.0D , nd ), t = new Date().getTime();
        String v;
        do
        {   t = ( t + 987654321L ) % z;
            v = prefix + t;
        }   while( t < ( z / 10 ) || CBData.Grupo.exists( "entrada" , v ) );
        return v;
    }

    // Delete a file or folder
    public static void delete( File file )
    {   try
        {   if( file.exists() )
                FileUtil.delete( file );
        }
        catch( Exception exc )
        {   exc.printStackTrace();
        }
    }

    // Copy a file or folder
    public static void copy( File from, File to )
    {   try
        {   if( from.exists() )
                FileUtil.copy( from, to );
        }
        catch( Exception exc )
        {   exc.printStackTrace();
        }
    }

    // File in Temp folder
    public static File tempFile( String path )
    {   return new File( TempFolder.getAbsolutePath() + File.separator + path );
    }

    // Delete a file or folder from Temp folder
    public static void delete( String path )
    {   delete( tempFile( path ) );
    }

    // Copy a file or folder from Temp folder
    public static void copy( String source, String target )
    {   copy( tempFile( source ), tempFile( target ) );
    }

    // Delete Temp folder
    public static void delete_TempFolder()
    {   if( TempFolder != null )
            delete( TempFolder );
        // Cleared even when no folder existed, so tempFile-based calls need a later successful
        // create_TempFolder.
        TempFolder = null;
    }

    // Create Temp folder
    public static void create_TempFolder()
    {   try
        {   delete_TempFolder();
            // createTempFile reserves a unique name as a plain file, which is then deleted and
            // remade as a directory under the same name; if either step fails, TempFolder stays
            // null.
            File tf = File.createTempFile( "fme", "" );
            if( !tf.delete() )
                throw new IOException();
            if( !tf.mkdir() )
                throw new IOException();
            TempFolder = tf;
        }
        catch( Exception exc )
        {   exc.printStackTrace();
        }
        finally
        {   entrada = CBData.Grupo.started ? null : unica;
        }
    }
}
