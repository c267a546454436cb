/*
 * Keeps a table of parcels for a Frame_Exploracao page, each row tying a location number chosen
 * from loc to a polygon, article numbers, a form of exploitation and an included area. The page
 * name and tag come from the constructor, and the instance registers itself on that page as
 * CBData_Parcelas. Exploitation choices are limited to entries that CBData.no_ambito accepts, both
 * when the combo is filled and when on_refresh clears rows that fall out of scope.
 */
package fme;

import java.util.Vector;

import javax.swing.JComboBox;

class CBTabela_Parcelas extends CBTabela
{
  public String getPagina ()    { return pag; }

  Frame_Exploracao PAG=null;
  JComboBox cboEstabs=null;
  CBTabela geo=null;
  CTabela loc=null;
  String pag=null;

  CBTabela_Parcelas (String pag, String tag, CTabela loc, CBTabela geo)
  {
    super();
    this.pag=pag;
    this.tag=tag;
    this.geo=geo;
    this.loc=loc;

    // With no page under pag, the constructor returns before registering itself or building
    // columns, leaving started unset.
    PAG=(Frame_Exploracao)fmeFrame.Paginas.getPage(pag);
    if (PAG==null)
      return;
    PAG.CBData_Parcelas=this;

    started=true;

    cols=new CHTabColModel[6];
    cols[0]=new CHTabColModel("n_estab","N\u00BA do<br>Local",true,true ,true , null);
    cols[1]=new CHTabColModel("n_parcela","Pol\u00EDgono de Investimento",true,true, false, null);
    cols[2]=new CHTabColModel("artigos","N\u00FAmeros de Artigo",true,true,true , null);
    cols[3]=new CHTabColModel("explora", null,true,false,false, null);
    cols[4]=new CHTabColModel("explora_d","Forma de<br>Explora\u00E7\u00E3o",true,true, true, null);
    cols[5]=new CHTabColModel("area"    ,"\u00C1rea (ha)<br>Inclu\u00EDda" ,true,true, true, CFLib.VLD_VALOR);
    

    init_dados (16);

    init_handler (PAG.getJTable_Parcelas());
    
    PAG.getJTable_Parcelas().tab=this;
    PAG.getJTable_Parcelas().setName(tag);
    PAG.getJTable_Parcelas().addKeyListener(new TableKeyListener(this));  
    
    handler.width=PAG.getJScrollPane_Parcelas().getWidth() - 21;
    // cboEstabs keeps the combo returned for the location column, built from loc.
    cboEstabs=handler.set_col_comboD (0,0.1,"C" ,loc, 0, 200);
    handler.set_col_text (2, 0.46, null);
    handler.set_col_comboF (4, 0.21, null,CTabelas.Exploracao,1,0);
    handler.set_col_text (5, 0.22, "R");
  }

  boolean on_del_row ()
  {
    // analisar runs only when the base deletion reports success.
    if (super.on_del_row()==false)
      return false;
    analisar ();
    return true;
  }

  /**
   * Tallies each non-empty explora code into xp by its integer value, so codes must be integers
   * from 0 to 9 to index the ten counters.
   */
  void analisar ()
  {
    int e=getColIndex("explora");
    int[] xp=new int [10];
    for (int i=0; i<dados.size(); i++)
    {
      String[] row=dados.elementAt(i);
      if (row[e].length()>0)
        xp[Integer.parseInt(row[e])]++;
    }
  }


  /**
   * Rebuilds ExploracaoF1's list from its base table, keeping only entries whose third field
   * passes CBData.no_ambito. It then fills the combo with the row's current explora code.
   */
  void _filter_populate_exploracao(SteppedComboBox cboFiltered, int row) {
    CTabelas.ExploracaoF1.data_table = new Vector<String []>();
    for (int i = 0; i < CTabelas.ExploracaoF1.base.data_table.size(); i++) {
      String[] item = CTabelas.ExploracaoF1.base.data_table.elementAt(i);
      if (CBData.no_ambito(item[2]))
        CTabelas.ExploracaoF1.data_table.addElement(item);
    }
    CTabelas.ExploracaoF1._populateComboBox(cboFiltered,getColValue("explora",row));
  }

  /**
   * Clears explora_d on each row whose stored explora code maps, through column 2 of
   * CTabelas.Exploracao, to a value that no_ambito rejects; rows with an empty code are skipped.
   */
  void on_refresh ()
  {
    int x=getColIndex("explora");
    for (int i=0; i<dados.size(); i++)
    {
      String[] row=dados.elementAt(i);
      if (row[x].length()>0 && !CBData.no_ambito(CTabelas.Exploracao.lookup(0,row[x],2)))
        updateValue("explora_d",i,"");
    }
  }

  void on_update (String colname, int nRow, String v, String x)
  {
    if (colname.equals("explora_d")) {
      String explora = CTabelas.Exploracao.lookup(1,v,0);
      setColValue("explora", nRow, explora);
    }
    analisar ();
  }





  // --------------------------------------------------------------------------
  // CALCULAR MANCHA INCLUIDA
  // --------------------------------------------------------------------------

  double getArea (String n_estab)
  {
    // Sums the areas of the rows for n_estab that have both an area and a polygon, then rounds the
    // total with _lib.round. Areas 2.5 and 1.25 give 3.75 before rounding, and rows with an empty
    // polygon add nothing.
    int p=getColIndex ("n_parcela");
    int n=getColIndex ("n_estab");
    int a=getColIndex ("area");
    double area=0;
    for (int i=0; i<dados.size (); i++)
    {
      String[] row=dados.elementAt (i);
      if (row[n].equals(n_estab)==true && row[a].length()>0 && row[p].length()>0)
        area+=Double.parseDouble(row[a]);
    }
    return _lib.round (area);
  }





  // --------------------------------------------------------------------------
  // VALIDAR
  // --------------------------------------------------------------------------

  CHValid_Grp validar (CHValid_Grp err_list,String err_text)
  {
    int i,ii,p;
    TabError[] e;
    if (err_list==null)
      err_list=new CHValid_Grp(this,err_text);

    if (isEmpty()==false)
    {
      String mask = "R-R-RR";
      p=getColIndex ("n_parcela");
      for (i=0; i<dados.size (); i++)
      {
        // Each row's TabErrors from isIncompletAll are added before any duplicate check.
        e=isIncompletAll (i,mask);
        for (ii=0; e!=null && ii<e.length; ++ii)
          err_list.add_msg (new CHValid_Msg(e[ii]));
      }
      // The duplicate check runs only when err_list holds no messages yet, including any it
      // already had when passed in. The row index from getFirstDuplicate, paired with the
      // n_parcela column, marks where the repeated location and polygon pair is reported.
      if (err_list.msg_count==0 && (i=getFirstDuplicate(new String[] {"n_estab","n_parcela"}))>=0)
        err_list.add_msg (new CHValid_Msg(new TabError(i,p,this),"Linha %L: %T repetido neste N\u00BA do Local"));
    }
    return err_list;
  }
}
