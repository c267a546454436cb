/*
 * Keeps the grid of industrial project establishments on the ProjInd page: number, designation,
 * CAE, and concelho, freguesia and distrito codes next to their displayed names. The constructor
 * builds all nine columns in one pass and binds the page's JTable. on_update keeps the hidden
 * codes in step with the chosen names and renumbers the rows, and numerar carries the new numbers
 * into CBData.QInv through update_key. validar and validarFreg add row errors to a CHValid_Grp.
 */
package fme;

class CBTabela_LocalInd extends CBTabela
{
  public String getPagina ()    { return pag; }

  Frame_ProjInd PAG=null;
  String pag="ProjInd";

  CBTabela_LocalInd ()
  {
    super();
    tag="Estabs";

    // A missing ProjInd page leaves started unset, and no columns, data or handler are created.
    PAG=(Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
    if (PAG==null)
      return;

    started=true;

    cols=new CHTabColModel[9];
    ordCol=0;
    cols[0]=new CHTabColModel("n_estab","N\u00BA",true,false,true,null);
    cols[1]=new CHTabColModel("descricao","Designa\u00E7\u00E3o",true,true,true,null);
    cols[2]=new CHTabColModel("cae","Cae",true,true,true,null);
    cols[3]=new CHTabColModel("concelho", null,true,false,false,null);
    cols[4]=new CHTabColModel("concelho_d","Concelho",true,true,true,null);
    cols[5]=new CHTabColModel("freguesia", null,true,false,false,null);
    cols[6]=new CHTabColModel("freguesia_d","Freguesia",2,true,true,null);
    cols[7]=new CHTabColModel("distrito", null,true,false,false,null);
    cols[8]=new CHTabColModel("distrito_d","Distrito",true,false,true,null);

    // init_dados runs after cols is filled and before init_handler binds the JTable.
    init_dados (4);

    init_handler (PAG.getJTable_PromLocal());
    
    PAG.getJTable_PromLocal().tab=this;
    PAG.getJTable_PromLocal().setName("LocalInd");
    PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));    
    
    handler.width=PAG.getJScrollPane_PromLocal().getWidth() - 21;
    handler.set_col_text(0,0.05,"C");
    handler.set_col_text(1,0.275,null);
    // Only columns 0, 1, 2, 4, 6 and 8 get handler setup; the hidden code columns 3, 5 and 7 get
    // none.
    handler.set_col_comboD(2,0.08,null,CTabelas.Cae,0,450);
    handler.set_col_comboS(4,0.2,null,CTabelas.CConcelhos,1,150);
    handler.set_col_comboF(6,0.2,null,CTabelas.Freguesias,1,150);
    handler.set_col_text(8,0.2,null);
  }

  void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row) {
    String freguesia = getColValue("freguesia", row);
    String concelho = getColValue("concelho", row);
    if (concelho.length() == 0)
      CTabelas.FreguesiasF1.clear_combo();
    else
      CTabelas.FreguesiasF1.set_filter(2, concelho);
    CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
  }

  /**
   * Non-empty rows become 1, 2, 3 in order and empty rows get an empty string; velho and novo stay
   * index-aligned for update_key.
   */
  void numerar ()
  {
    int         i;
    int       n;
    String[]  velho=new String [dados.size ()];
    String[]  novo=new String [dados.size ()];
    String  s;

    for (n=0,i=0; i<dados.size (); i++)
    {
      velho[i]=dados.elementAt (i)[ordCol];
      if (isRowEmpty(i))
        s="";
      else
        s=Integer.toString(++n);
      novo[i]=s;
      dados.elementAt (i)[ordCol]=novo[i];
    }

    CTabelas.EstabInd.refresh();
    // Only QInv's references are remapped, and this call passes "concelho" as the fifth argument.
    update_key(CBData.QInv, CBData.QInv.cboEstabs, CTabelas.EstabInd,0,"n_estab","concelho",velho,novo);

    handler.j.repaint();
  }
  
  /**
   * No base on_update call is made here, and every edit ends with numerar.
   */
  void on_update (String colname, int nRow, String v, String x)
  {
    if (colname.equals("concelho_d")) {
      String concelho = CTabelas.Concelhos.lookup(1,v,0);
      // A new concelho code clears the freguesia pair and derives the distrito from the code's
      // first two characters: concelho 1106 gives distrito 11, whose name comes from
      // CTabelas.Distritos.getDesign. An empty code clears both distrito columns without reaching
      // substring.
      if (!concelho.equals(getColValue("concelho",nRow))) {
        setColValue("concelho",nRow,concelho);
        setColValue("freguesia_d",nRow,"");
        setColValue("freguesia",nRow,"");        
        String distrito = "", distrito_d = "";
        if (concelho.length() > 0) {
          distrito = concelho.substring(0,2);
          distrito_d = CTabelas.Distritos.getDesign(distrito);
        }
        setColValue("distrito_d",nRow,distrito_d);
        setColValue("distrito",nRow,distrito);
      }
    }
    if (colname.equals("freguesia")) {
      String freguesia_d = CTabelas.Freguesias.lookup(0,v,1);
      setColValue("freguesia_d",nRow,freguesia_d);
    }
    // While CBData.reading_xml is set, the freguesia code loaded from the file is kept as it is.
    if (colname.equals("freguesia_d") && !CBData.reading_xml) {
      String freguesia = CTabelas.FreguesiasF1.lookup(1,v,0);
      setColValue("freguesia",nRow,freguesia);
    }
    numerar ();
  }

  /**
   * On numbered rows, the first four characters of the freguesia code must equal the concelho
   * code, ignoring case. A freguesia name without a code is reported with the same message.
   */
  CHValid_Grp validarFreg (CHValid_Grp err_list)
  {
    handler.stop_editing();
    if (err_list==null)
      err_list=new CHValid_Grp(this,"Freguesia");
    if (isEmpty()==true)
      err_list.add_msg (new CHValid_Msg("Freguesia","Lista vazia"));
    for (int i=0; i<dados.size () ;i++) {
      String conc=getColValue("concelho", i);
      String freg=getColValue("freguesia",i);
      String freg_d=getColValue("freguesia_d",i);
      if (getColValue("n_estab",i).isEmpty()==false) {
        if (freg.equalsIgnoreCase("")==false) {
          String freg1=freg.substring(0,4);
          if (freg1.equalsIgnoreCase(conc)==false)
            err_list.add_msg(new CHValid_Msg("error", "Linha "+ (i+1) +": Freguesia não corresponde ao Concelho seleccionado."));
        }
        if (freg_d.equals("")==false && freg.equals("")==true)
          err_list.add_msg(new CHValid_Msg("error", "Linha "+ (i+1) +": Freguesia não corresponde ao Concelho seleccionado."));
      }
    }
    return err_list;
  }
  
  /**
   * Adds one message for each TabError that isIncompletAll reports for each row under the
   * nine-character mask. An empty table gives a single "Lista vazia" message instead.
   */
  CHValid_Grp validar (CHValid_Grp err_list,String err_text)
  {
    int i,ii;
    TabError[] e;

    if (err_list==null)
      err_list=new CHValid_Grp(this,err_text);

    if (isEmpty()==false)
    {
      String mask = "-RR-R-R-R";
      for (i=0; i<dados.size (); i++)
      {
        e=isIncompletAll (i,mask);
        for (ii=0; e!=null && ii<e.length; ++ii)
          err_list.add_msg (new CHValid_Msg(e[ii]));
      }
    }
    else
      err_list.add_msg (new CHValid_Msg("local","Lista vazia"));
    return err_list;
  }
}
